/*
 * Lets the user pick the app language on first launch, then moves on to YTubeView. If no language
 * preference is saved, it shows English and Turkish buttons that store the choice. Otherwise it
 * applies the saved language and leaves at once. In both cases setLanguage changes the default
 * locale and the base context's resource configuration before YTubeView starts.
 */
package com.melnotro.metatubee;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import java.util.Locale;

public class LanguageSelect extends AppCompatActivity implements View.OnClickListener{
	
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		
		String lang = PrefsHelper.getString(this, "language");
		 // A null value means no language has been stored yet.
		 if (lang == null) {
			 setContentView(R.layout.language_select);
			 
			 ImageButton en; ImageButton tr;
				en = (ImageButton)findViewById(R.id.en_select);
				tr = (ImageButton)findViewById(R.id.tr_select);
				en.setBackgroundColor(Color.TRANSPARENT);
				tr.setBackgroundColor(Color.TRANSPARENT);
				en.setOnClickListener(this);
				tr.setOnClickListener(this);
		 }
		 else{
			 setLanguage(lang);
			 openYTubeView();
			 finish();
		 }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.en_select:
				PrefsHelper.putString(context, "language", "en");
				setLanguage("en");
				openYTubeView();
			break;
			case R.id.tr_select:
				PrefsHelper.putString(context, "language", "tr");
				setLanguage("tr");
				openYTubeView();
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setLanguage(String lang) {
		// The value is a bare language code such as "tr", so the locale has no country part.
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		// The new Configuration carries only the chosen locale into updateConfiguration on the
		// base context's resources.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	
	public void openYTubeView() {
		Intent intent = new Intent(LanguageSelect.this, YTubeView.class);
		startActivity(intent);
		finish();
	}
}
