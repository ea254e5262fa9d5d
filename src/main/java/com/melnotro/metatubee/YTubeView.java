/*
 * Sets the home layout and makes its favourites button open Heart_List; that button's label
 * follows the language chosen in LanguageSelect.
 */
package com.melnotro.metatubee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The app's home. Its button opens the favourites list.
 */
public class YTubeView extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find the button.
		setContentView(R.layout.ytube_view);
		findViewById(R.id.favorites).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(YTubeView.this, Heart_List.class));
			}
		});
	}
}
