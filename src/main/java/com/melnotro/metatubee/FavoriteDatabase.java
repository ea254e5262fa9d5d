/*
 * A SQLite helper over one favorites table: rows are inserted elsewhere, getAllFavorites lists
 * them as string maps for the list screen, and getThumbnailBytes fetches one stored image by video
 * id.
 */
package com.melnotro.metatubee;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The saved favourite videos: id, video id, title and the thumbnail's image bytes.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {

	public FavoriteDatabase(Context context) {
		// Schema version 1; the helper runs onCreate only when the database file does not exist
		// yet.
		super(context, "favorites.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT, title TEXT, thumbnail BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The rows in id order, each with the keys id, title and video_id. */
	public ArrayList<HashMap<String, String>> getAllFavorites() {
		ArrayList<HashMap<String, String>> favorites = new ArrayList<HashMap<String, String>>();
		// Every column comes back as a string, so the integer id is a string in the map too.
		Cursor c = getReadableDatabase().rawQuery("SELECT id, title, video_id FROM favorites ORDER BY id", null);
		while(c.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("id", c.getString(0));
			row.put("title", c.getString(1));
			row.put("video_id", c.getString(2));
			favorites.add(row);
		}
		c.close();
		return favorites;
	}

	public byte[] getThumbnailBytes(String videoId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT thumbnail FROM favorites WHERE video_id = ?", new String[]{videoId});
		// Takes the first matching row, since video_id is not unique; gives null when no row
		// matches.
		byte[] bytes = c.moveToFirst() ? c.getBlob(0) : null;
		c.close();
		return bytes;
	}
}
