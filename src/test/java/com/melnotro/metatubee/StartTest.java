/*
 * Robolectric tests of the launch path: MainActivity's choice between screens, LanguageSelect
 * saving the language and going home, and home's button opening the favourites list.
 */
package com.melnotro.metatubee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Shared with GetPermissionTest: pops the next started activity, checks its class and returns
	 * the intent so that screen can be built from it.
	 */
	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startOpensLanguageSelectWithPermissionElseGetPermission() {
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		next(main, LanguageSelect.class);
		assertTrue(main.isFinishing());
		ShadowSettings.setCanDrawOverlays(false);
		main = Robolectric.buildActivity(MainActivity.class).create().get();
		// With no video, MainActivity sends GetPermission no extras.
		assertNull(next(main, GetPermission.class).getExtras());
	}

	@Test
	public void choosingTurkishSavesItAndHomeReadsTurkish() {
		LanguageSelect select = Robolectric.buildActivity(LanguageSelect.class).setup().get();
		select.findViewById(R.id.tr_select).performClick();
		assertEquals("tr", PrefsHelper.getString(select, "language"));
		// The intent LanguageSelect started is used to build home, which then shows its label in
		// Turkish.
		YTubeView home = Robolectric.buildActivity(YTubeView.class, next(select, YTubeView.class)).setup().get();
		assertEquals("Favoriler", ((Button) home.findViewById(R.id.favorites)).getText().toString());
	}

	@Test
	public void savedLanguageGoesHomeAndHomeOpensFavourites() {
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "language", "en");
		// With a language already saved, create alone is enough for LanguageSelect to move on to
		// home.
		LanguageSelect select = Robolectric.buildActivity(LanguageSelect.class).create().get();
		YTubeView home = Robolectric.buildActivity(YTubeView.class, next(select, YTubeView.class)).setup().get();
		home.findViewById(R.id.favorites).performClick();
		next(home, Heart_List.class);
	}
}
