/*
 * Returns the value of the first query parameter named paramKey in url, or null when the key is
 * absent or url is not a valid URI.
 */
package com.torbevia.libs.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class HttpUtil {

	public static String getUrlParameter(String url, String paramKey) {
		String paramValue = null;
		try {
			// Parameter names and values are decoded as UTF-8 and kept in the order they appear.
			List<NameValuePair> parameters = URLEncodedUtils.parse(new URI(url), "UTF-8");
			Iterator<NameValuePair> iterator = parameters.iterator();
			while (iterator.hasNext()) {
				NameValuePair p = iterator.next();
				if (p.getName().equals(paramKey)) {
					paramValue = p.getValue();
					break;
				}
			}
		} catch (URISyntaxException e) {
			// ignore
		}

		return paramValue;
	}
}
