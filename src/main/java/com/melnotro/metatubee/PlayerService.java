/*
 * Shows one floating overlay holding the shared WebView and loads an embed address into it. Each
 * start copies the intent's extras into StreamUrlProvider's static fields, builds the window only
 * if none exists, then loads the URL that those fields give. The window lives in the static
 * playerView, so later starts reuse it and FullscreenWebPlayer can hide and show it.
 */
package com.melnotro.metatubee;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Plays a video, or all favourites, in a floating window over other apps. Without the permission
 * to draw over other apps it opens GetPermission for the video instead.
 */
public class PlayerService extends Service {

	static View playerView;
	WindowManager windowManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String videoId = intent.getStringExtra("VID_ID");
		// The extras are forwarded so GetPermission can start playback once permission is given.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			Intent permission = new Intent(this, GetPermission.class);
			permission.putExtra("VID", videoId);
			permission.putExtra("PID", intent.getStringExtra("PLAYLIST_ID"));
			// A service has no task of its own, so starting an activity from it needs NEW_TASK.
			permission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(permission);
			stopSelf();
			return START_NOT_STICKY;
		}
		StreamUrlProvider.videoId = videoId;
		StreamUrlProvider.allVideos = intent.getStringArrayExtra("tumVideolar");
		StreamUrlProvider.autoPlay = intent.getStringExtra("otomatikCalma");
		// showWindow must run first: it sets WebPlayerHolder.webView, which loadUrl uses.
		if(playerView == null) showWindow();
		WebPlayerHolder.loadUrl(StreamUrlProvider.getUrl());
		return START_NOT_STICKY;
	}

	private void showWindow() {
		playerView = LayoutInflater.from(this).inflate(R.layout.player_window, null);
		WebPlayerHolder.webView = (WebView) playerView.findViewById(R.id.webview);
		WebPlayerHolder.webView.getSettings().setJavaScriptEnabled(true);
		playerView.findViewById(R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playerView.setVisibility(View.GONE);
				startActivity(new Intent(PlayerService.this, FullscreenWebPlayer.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(playerView, params);
	}

	/** FullscreenWebPlayer has handed the WebView back: the floating window shows again. */
	public static void onFullscreenExit() {
		playerView.setVisibility(View.VISIBLE);
	}

	public Bitmap decodeBitmap(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Override
	public void onDestroy() {
		// windowManager is null when this instance showed no window, as on the permission path.
		if(windowManager != null) windowManager.removeView(playerView);
		// Cleared so the next start builds a fresh window.
		playerView = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
