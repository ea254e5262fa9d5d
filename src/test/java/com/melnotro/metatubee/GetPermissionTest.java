/*
 * Robolectric tests of GetPermission's answer to the overlay settings screen: with a video it
 * starts PlayerService or, on refusal, shows a dialog whose OK asks again; without a video it
 * opens MainActivity.
 */
package com.melnotro.metatubee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class GetPermissionTest {

	/**
	 * Checks the request opens the overlay settings page for this app's own package.
	 */
	static void assertSettingsOpened(IntentForResult settings) {
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
		assertEquals("package:com.melnotro.metatubee", settings.intent.getDataString());
	}

	/**
	 * Drives one round: open GetPermission with overlays denied, click its button, check the
	 * settings request, then set the given grant and deliver that request's result back to the
	 * activity.
	 */
	static GetPermission answer(boolean withVideo, boolean granted) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GetPermission.class);
		if(withVideo) start.putExtra("VID", "v1").putExtra("PID", "p1");
		ShadowSettings.setCanDrawOverlays(false);
		GetPermission screen = Robolectric.buildActivity(GetPermission.class, start).setup().get();
		screen.findViewById(R.id.get_permission).performClick();
		IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
		assertSettingsOpened(settings);
		ShadowSettings.setCanDrawOverlays(granted);
		// The result code is 0 in every round, so only the grant set just before decides the
		// outcome.
		shadowOf(screen).receiveResult(settings.intent, 0, null);
		return screen;
	}

	@Test
	public void grantedWithVideoStartsThePlayer() {
		GetPermission screen = answer(true, true);
		Intent player = shadowOf(screen).getNextStartedService();
		assertEquals(PlayerService.class.getName(), player.getComponent().getClassName());
		// PlayerService is started with this action string.
		assertEquals("com.shapps.ytube.action.playingweb", player.getAction());
		assertEquals("v1", player.getStringExtra("VID_ID"));
		assertEquals("p1", player.getStringExtra("PLAYLIST_ID"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusedWithVideoShowsDialogWhoseOkAsksAgain() {
		GetPermission screen = answer(true, false);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper by the click before checking for the new request.
		shadowOf(Looper.getMainLooper()).idle();
		assertSettingsOpened(shadowOf(screen).getNextStartedActivityForResult());
	}

	@Test
	public void grantedWithoutVideoOpensMainActivity() {
		StartTest.next(answer(false, true), MainActivity.class);
	}
}
