/*
 * Robolectric tests of PlayerService's window and URL handling. Each test starts the service
 * through the start helper, then inspects the shared WebView through WebPlayerHolder and the
 * window count through the WindowManager shadow.
 */
package com.melnotro.metatubee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

	/**
	 * Sets the overlay grant first, since onStartCommand checks it, then creates the service and
	 * delivers one start with start id 1.
	 */
	static ServiceController<PlayerService> start(boolean permission, Intent intent) {
		ShadowSettings.setCanDrawOverlays(permission);
		intent.setAction("com.shapps.ytube.action.playingweb");
		return Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
	}

	static Intent video(String id) {
		// The same id goes in both extras so the permission test can check both are forwarded.
		return new Intent().putExtra("VID_ID", id).putExtra("PLAYLIST_ID", id);
	}

	static int windows() {
		WindowManager manager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
		return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews().size();
	}

	/**
	 * playerView is static and outlives the service; without this reset a later test would skip
	 * showWindow and reuse an old view.
	 */
	@After
	public void clearPlayer() {
		PlayerService.playerView = null;
	}

	@Test
	public void playAllLoadsPlaylistInFloatingWindowAndOneVideoReplacesIt() {
		ServiceController<PlayerService> service = start(true, video("c")
				.putExtra("tumVideolar", new String[]{"a", "b", "c"}).putExtra("otomatikCalma", "1"));
		WebView web = WebPlayerHolder.getWebView();
		Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("https://www.youtube.com/embed/c", url.buildUpon().clearQuery().toString());
		assertEquals("1", url.getQueryParameter("autoplay"));
		// The ids before c, newest first: b then a.
		assertEquals("b,a", url.getQueryParameter("playlist"));
		assertEquals(1, windows());
		assertTrue(web.isAttachedToWindow());

		// A second start on the same service keeps the one window and only reloads; with no array
		// or autoplay extras the URL has no query.
		service.withIntent(video("d")).startCommand(0, 2);
		assertEquals("https://www.youtube.com/embed/d", shadowOf(web).getLastLoadedUrl());
		assertEquals(1, windows());
		service.destroy();
		// destroy removes the window through onDestroy.
		assertEquals(0, windows());
	}

	@Test
	public void withoutPermissionOpensGetPermissionAndNoWindow() {
		PlayerService service = start(false, video("v")).get();
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GetPermission.class.getName(), ask.getComponent().getClassName());
		assertEquals("v", ask.getStringExtra("VID"));
		assertEquals("v", ask.getStringExtra("PID"));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, windows());
	}

	@Test
	public void fullscreenTakesTheWebViewAndBackReturnsIt() {
		start(true, video("v"));
		WebView web = WebPlayerHolder.getWebView();
		// The root is the inflated floating window, added to the WindowManager directly.
		View window = web.getRootView();
		window.findViewById(R.id.fullscreen).performClick();
		assertEquals(View.GONE, window.getVisibility());
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FullscreenWebPlayer player = Robolectric.buildActivity(FullscreenWebPlayer.class, open).setup().get();
		// Fullscreen has moved the WebView into its own layout; Back returns it to the window's
		// container and shows the window again.
		assertEquals(R.id.layout_fullscreen, ((View) web.getParent()).getId());
		player.onBackPressed();
		assertEquals(R.id.player_container, ((View) web.getParent()).getId());
		assertEquals(View.VISIBLE, window.getVisibility());
	}
}
