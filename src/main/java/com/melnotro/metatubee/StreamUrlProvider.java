/*
 * Builds the URL from three static fields that PlayerService sets before each call.
 */
package com.melnotro.metatubee;

/**
 * The embed address of the video that the player is on. Play all starts at the last video, and the
 * others follow as its playlist, from the one before it down to the first.
 */
public class StreamUrlProvider {

	static String videoId;
	static String[] allVideos;
	static String autoPlay;

	public static String getUrl() {
		String query = "1".equals(autoPlay) ? "&autoplay=1" : "";
		if(allVideos != null) {
			String playlist = "";
			// Example: allVideos {a,b,c}, videoId c, autoPlay "1" gives
			// .../embed/c?autoplay=1&playlist=b,a; a one-item array adds no playlist.
			for(int i = allVideos.length - 2; i >= 0; i--)
				playlist += "," + allVideos[i];
			if(!playlist.isEmpty()) query += "&playlist=" + playlist.substring(1);
		}
		String url = "https://www.youtube.com/embed/" + videoId;
		return query.isEmpty() ? url : url + "?" + query.substring(1);
	}
}
