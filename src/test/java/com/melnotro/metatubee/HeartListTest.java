/*
 * Robolectric tests of Heart_List over a FavoriteDatabase seeded in the test: rows shown in id
 * order, one tap plays that video, play all sends every id, and an empty table gives a toast.
 */
package com.melnotro.metatubee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeartListTest {

	@Test
	public void listShowsFavouritesAndPlaysOneOrAll() {
		// Rows a, b, c get ids 1 to 3, so getAllFavorites returns them in that order.
		SQLiteDatabase db = new FavoriteDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for(String id : new String[]{"a", "b", "c"}) {
			ContentValues row = new ContentValues();
			row.put("video_id", id);
			row.put("title", "Title " + id);
			row.put("thumbnail", new byte[]{1});
			db.insert("favorites", null, row);
		}
		// Pausing and resuming runs onResume a second time, and the saved ids must still be a,b,c
		// with no duplicates.
		Heart_List list = Robolectric.buildActivity(Heart_List.class).setup().pause().resume().get();
		assertEquals("a,b,c", PrefsHelper.getString(list, "video_idler"));
		assertTrue((list.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(3, rows.getCount());
		for(int i = 0; i < 3; i++)
			assertEquals("Title " + "abc".charAt(i), rows.getItemAtPosition(i));

		// Position 1 holds the second row, so video b is started.
		shadowOf(rows).performItemClick(1);
		Intent one = shadowOf(list).getNextStartedService();
		assertEquals(PlayerService.class.getName(), one.getComponent().getClassName());
		assertEquals("b", one.getStringExtra("VID_ID"));

		// Play all starts at the last id, c, and sends the whole array, its count and autoplay
		// "1", which StreamUrlProvider turns into c with playlist b,a.
		list.findViewById(R.id.hepsiniCal).performClick();
		Intent all = shadowOf(list).getNextStartedService();
		assertEquals("c", all.getStringExtra("VID_ID"));
		assertArrayEquals(new String[]{"a", "b", "c"}, all.getStringArrayExtra("tumVideolar"));
		assertEquals(3, all.getIntExtra("video_sayisi", 0));
		assertEquals("1", all.getStringExtra("otomatikCalma"));
	}

	@Test
	public void emptyListShowsToastAndPlaysNothing() {
		Heart_List list = Robolectric.buildActivity(Heart_List.class).setup().get();
		assertEquals(list.getString(R.string.favori_listesi_bos), ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.hepsiniCal).performClick();
		assertNull(shadowOf(list).getNextStartedService());
	}
}
