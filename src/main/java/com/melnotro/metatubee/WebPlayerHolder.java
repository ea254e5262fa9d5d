/*
 * Static slot that PlayerService fills when it builds its window; loadUrl needs it set first.
 */
package com.melnotro.metatubee;

import android.webkit.WebView;

/**
 * Holds the one player WebView, which moves between the floating window and FullscreenWebPlayer.
 */
public class WebPlayerHolder {

	static WebView webView;

	public static WebView getWebView() {
		return webView;
	}

	public static void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
