/*
 * Shows the shared WebView from WebPlayerHolder full screen by moving it from its current parent
 * into this activity's layout, then loading the URL from StreamUrlProvider. Back or pause moves
 * the view back to the saved parent and notifies PlayerService. The static fullscreenActive flag
 * makes that restore run only once, because onPause routes through onBackPressed.
 */
package com.melnotro.metatubee;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class FullscreenWebPlayer extends Activity {

	ViewGroup originalParent;
	static boolean fullscreenActive=false;
	static Activity activeInstance;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		fullscreenActive=true;
		activeInstance=this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_web_player);
		LinearLayout fullscreenLayout = (LinearLayout) findViewById(R.id.layout_fullscreen);
		
		webView = WebPlayerHolder.getWebView();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		
		// move the shared player view from its original parent into the fullscreen layout
		originalParent = (ViewGroup) webView.getParent();
		// A view can have only one parent, so it must be detached here before the addView call
		// below.
		originalParent.removeView(webView);
		
		fullscreenLayout.addView(webView, params);
		
		WebPlayerHolder.loadUrl(StreamUrlProvider.getUrl());
	}

	@Override
	public void onBackPressed() {
		if(fullscreenActive) {
			ViewGroup fullScreenView = (ViewGroup)webView.getParent();
			fullScreenView.removeView(webView);
			originalParent.addView(webView);
			PlayerService.onFullscreenExit();
		}
		fullscreenActive = false;
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		if(fullscreenActive) {
			// Sending the pause through onBackPressed returns the view to originalParent before
			// this screen goes away.
			activeInstance.onBackPressed();
		}
		fullscreenActive = false;
		super.onPause();
	}
	
}
