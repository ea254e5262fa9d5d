/*
 * Chooses the first real screen at launch and finishes itself so it is not left on the back stack.
 */
package com.melnotro.metatubee;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The launcher. Without the draw-over-other-apps permission it opens GetPermission, else
 * LanguageSelect.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Before Android M the permission is granted at install, so only M and later are checked.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))
			startActivity(new Intent(this, GetPermission.class));
		else
			startActivity(new Intent(this, LanguageSelect.class));
		finish();
	}
}
