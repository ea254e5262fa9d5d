/*
 * Lists the favorite videos stored in FavoriteDatabase and starts PlayerService to play one of
 * them or all of them. Each onResume reloads the favorites into parallel arrays of titles, video
 * IDs and row IDs, and saves the comma-joined IDs and the count in preferences. It then rebuilds
 * the list adapter, keeping the scroll position read from the previous list. Tapping a row plays
 * that video and saves its one-based position. The play-all button starts from the last favorite
 * and passes the full ID array and the auto-play flag.
 */
package com.melnotro.metatubee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Heart_List extends AppCompatActivity implements View.OnClickListener{
	
	String videoIdList;
	ArrayList<HashMap<String, String>> favorites;
	String[] titles;
	String[] videoIds;
	int[] ids;
	Bitmap thumbnail;
	int index = 0;
	byte[] thumbnailBytes;
	Intent playIntent;
	ListView listView;
	VideoListAdapter adapter;
	ImageButton refreshButton, playAllButton;
	String autoPlay="1";
	public static Activity activity;
	/**
	 * Set by loadFavorites to the number of favorites, the same as favorites.size().
	 */
	int videoCount=0;
	Context context;
	
	int listPosition, listOffset; //bu ikisi listnin kaydırma pozisyonunu tutacak.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.heart_list);

		initViews();
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		playAllButton = (ImageButton)findViewById(R.id.hepsiniCal);
		refreshButton = (ImageButton)findViewById(R.id.heartListRefreshButton);
		playAllButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hepsiniCal:
			// favorites is filled in onResume, so it is set before any click can reach here.
			if(favorites.size()>0) {
				Toast.makeText(context, R.string.hepsiniCal, Toast.LENGTH_SHORT).show();
				Bundle b = new Bundle();
				b.putStringArray("tumVideolar", videoIds);
				
				PrefsHelper.putString(context, "video_sayisi", String.valueOf(videoCount));
				// Playback starts at the last entry: with 3 favorites, videoCount is 3 and
				// calan_sira is 2, so videoIds[2] plays first.
				int calan_sira=videoCount-1;
				playIntent = new Intent(Heart_List.this,PlayerService.class);
				stopService(playIntent);
				playIntent.putExtra("VID_ID", videoIds[calan_sira]);
				playIntent.putExtra("PLAYLIST_ID", videoIds[calan_sira]);
				playIntent.putExtras(b);
				playIntent.putExtra("video_sayisi", videoCount);
				playIntent.putExtra("otomatikCalma", autoPlay);
				playIntent.setAction("com.shapps.ytube.action.playingweb");
				startService(playIntent);
			}
			else Toast.makeText(context, R.string.favori_listesi_bos, Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.heartListRefreshButton:
			// Refresh starts a new instance of this activity and finishes the current one, so the
			// new instance's onResume reloads favorites from the database. The case then falls
			// through to default, which only breaks.
			Intent myIntent = new Intent(this,Heart_List.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntent);
		
			finish();
	
		default:
			break;
		}
	}

	public void playVideo(String videoID) {
		playIntent = new Intent(Heart_List.this,PlayerService.class);
		stopService(playIntent);
		playIntent.putExtra("VID_ID", videoID);
		playIntent.putExtra("PLAYLIST_ID", videoID);
		playIntent.setAction("com.shapps.ytube.action.playingweb");
		startService(playIntent);
	}

	@Override
	public void onResume(){
		super.onResume();
		loadFavorites();
	}
	
	/*loadFavorites() metodu kaydedilmiş favori videoları listeleyecek olan metot.
	 * onResume() metodu içinden çağrılır.
	 * */
	public void loadFavorites() {
		FavoriteDatabase fd = new FavoriteDatabase(Heart_List.this.getApplicationContext());
		favorites = fd.getAllFavorites();
		// The count is reset so that repeated onResume calls do not add to the previous total.
		videoCount = 0;
		Log.d("video_sayisi", String.valueOf(favorites.size()));
		if(favorites.size() == 0) {
			Toast.makeText(Heart_List.this.getApplicationContext(), R.string.favori_listesi_bos, Toast.LENGTH_LONG).show();
		}else {
			
			titles = new String[favorites.size()];
			videoIds = new String[favorites.size()];
			ids = new int[favorites.size()];
			for(int i=0; i < favorites.size(); i++){
				videoCount++;
				titles[i] = favorites.get(i).get("title");
				ids[i] = Integer.parseInt(favorites.get(i).get("id"));
				videoIds[i] = favorites.get(i).get("video_id");

				thumbnailBytes = fd.getThumbnailBytes(videoIds[i]);
				PlayerService p = new PlayerService();
				thumbnail=p.decodeBitmap(thumbnailBytes);
				// Builds a comma-separated list, so IDs "a", "b", "c" give "a,b,c". The first
				// entry starts a new string, so text from an earlier load is not carried over.
				videoIdList=(i == 0 ? "" : videoIdList+",")+videoIds[i];
			}
			PrefsHelper.putString(context, "video_idler", String.valueOf(videoIdList));
			PrefsHelper.putString(context, "video_sayisi", String.valueOf(videoCount));
			
			// On the first load listView is still null, so this throws and is caught, leaving
			// position and offset at 0. Later loads capture the scroll state before the adapter is
			// replaced.
			try {
				//listin kaydırma pozisyonunu alma
				listPosition = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
		        // The offset is the first visible row's top relative to the padding. It is
		        // negative when that row is partly scrolled off, which lets setSelectionFromTop
		        // restore the exact pixel position.
		        listOffset = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			listView = (ListView)findViewById(R.id.listview);
			adapter = new VideoListAdapter(Heart_List.this,titles, videoIds, ids);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// position is the zero-based row, but the stored position is one-based, so row 0
					// saves "1".
					Heart_List.this.playVideo(videoIds[position]);
					PrefsHelper.putString(context, "calan_video_sirasi", String.valueOf(position+1));
				}
			});
			
			//listin kaydırma pozisyonunu yerleştirme
			try {
				listView.setSelectionFromTop(listPosition,listOffset);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// With no favorites, listView or adapter may still be null on the first load, and the
		// empty catch absorbs that. After an earlier non-empty load, setting a null adapter clears
		// the old rows.
		try{
			if(favorites.size()>0)
				adapter.notifyDataSetChanged();
			else{
				listView.setAdapter(null);
		        adapter.notifyDataSetInvalidated();
			}
		}
		catch(Exception e){}
	}
	
	private void initViews() {
	}
}
