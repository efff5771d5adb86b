/*
 * Builds a medium-size thumbnail URL from the v parameter of a video URL.
 */
package com.torbevia.libs.util;

public class YoutubeUtil {

	public static String getVideoThumbUrl(String videoUrl) {
		String videoId = HttpUtil.getUrlParameter(videoUrl, "v");
		return "http://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
	}

}
