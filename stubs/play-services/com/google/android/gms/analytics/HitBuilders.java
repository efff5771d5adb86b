// Stand-in for Google Play services' class com.google.android.gms.analytics.HitBuilders, written
// for this project. The builders only fill a map of hit parameters ("&t" for the hit type, "&ec",
// "&ea" and "&el" for an event's category, action and label) that the Tracker stand-in logs.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	/**
	 * Builds a screen view hit: {"&t"="screenview"}.
	 */
	public static class ScreenViewBuilder {

		public ScreenViewBuilder() {
		}

		public Map<String, String> build() {
			Map<String, String> out = new LinkedHashMap<String, String>();
			out.put("&t", "screenview");
			return out;
		}
	}

	/**
	 * Builds an event hit: "&t"="event", plus "&ec", "&ea" and "&el" for the category, action
	 * and label that were set. A value left unset or set to null is left out of the map.
	 */
	public static class EventBuilder {

		private String category;
		private String action;
		private String label;

		public EventBuilder() {
		}

		public EventBuilder setCategory(String category) {
			this.category = category;
			return this;
		}

		public EventBuilder setAction(String action) {
			this.action = action;
			return this;
		}

		public EventBuilder setLabel(String label) {
			this.label = label;
			return this;
		}

		public Map<String, String> build() {
			Map<String, String> out = new LinkedHashMap<String, String>();
			out.put("&t", "event");
			if (category != null) {
				out.put("&ec", category);
			}
			if (action != null) {
				out.put("&ea", action);
			}
			if (label != null) {
				out.put("&el", label);
			}
			return out;
		}
	}
}
