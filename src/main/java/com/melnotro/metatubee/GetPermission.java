/*
 * Asks for the draw-over-other-apps permission on Android M and later, then continues to the
 * screen it was opened for. If the launching intent had extras, it keeps their video and playlist
 * IDs and uses overlayRequestCode, so a grant starts PlayerService with those IDs. Without extras
 * it uses defaultRequestCode, and a grant opens MainActivity. If the permission is still missing
 * when settings returns, the overlay path shows a dialog offering to try again.
 */
package com.melnotro.metatubee;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

public class GetPermission extends AppCompatActivity{

	/**
	 * Both codes go to the settings request, so onActivityResult can tell which entry path to
	 * continue.
	 */
	public static int overlayRequestCode = 12345;
	public static int defaultRequestCode = 23456;
	
	int requestCode;
	String videoId, playlistId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_permission);
		
		Bundle bundle = this.getIntent().getExtras();
		// Any extras bundle selects the overlay path, even one without "VID" or "PID", in which
		// case those IDs are null.
		if(bundle != null) {
			videoId=bundle.getString("VID");
			playlistId=bundle.getString("PID");
			requestCode=overlayRequestCode;
		}
		else requestCode=defaultRequestCode;
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		Button btn=(Button)findViewById(R.id.get_permission);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					// Below M, or when the permission is already granted, a click does nothing.
					if(!Settings.canDrawOverlays(GetPermission.this)){
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, requestCode);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==overlayRequestCode){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(!Settings.canDrawOverlays(GetPermission.this))
					showOverlayDialog(requestCode);
				else {
					Intent intent=new Intent(GetPermission.this,PlayerService.class);
					intent.putExtra("VID_ID", videoId);
					intent.putExtra("PLAYLIST_ID", playlistId);
					intent.setAction("com.shapps.ytube.action.playingweb");
					startService(intent);
					finish();
				}
			}
		}
		else {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				// On the default path showOverlayDialog shows nothing, so the user stays on this
				// screen and can press the button again.
				if(!Settings.canDrawOverlays(GetPermission.this))
					showOverlayDialog(requestCode);
				else {
					startActivity(new Intent(GetPermission.this, MainActivity.class));
					finish();
				}
			}
		}
	}

	private void showOverlayDialog(int requestCode) {
		
		if(requestCode==overlayRequestCode) {	
			AlertDialog.Builder builder = new AlertDialog.Builder(GetPermission.this);
			builder.setMessage(R.string.izinMesajı);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, overlayRequestCode);	
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			// The dialog cannot be dismissed by tapping outside it or by back, so the user must
			// pick OK, which reopens settings, or Cancel, which only closes it.
			builder.setCancelable(false);
			builder.show();
		}
	}

}
