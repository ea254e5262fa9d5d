/*
 * Feeds the titles to an ArrayAdapter, which shows each with the platform's one-line text row
 * layout.
 */
package com.melnotro.metatubee;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The favourites list's rows, each showing its title.
 */
public class VideoListAdapter extends ArrayAdapter<String> {

	public VideoListAdapter(Context context, String[] titles, String[] videoIds, int[] ids) {
		super(context, android.R.layout.simple_list_item_1, titles);
	}
}
