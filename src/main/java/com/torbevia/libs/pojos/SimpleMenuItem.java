package com.torbevia.libs.pojos;

/**
 * Menu entry made of resource ids: an icon, a title and, for the home menu, a subtitle.
 */
public class SimpleMenuItem {

	int iconResId;
	int titleResId;
	int subTitleResId;

	public SimpleMenuItem(int iconResId, int titleResId) {
		this.iconResId = iconResId;
		this.titleResId = titleResId;
	}

	public SimpleMenuItem(int iconResId, int titleResId, int subTitleResId) {
		this(iconResId, titleResId);
		this.subTitleResId = subTitleResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getTitleResId() {
		return titleResId;
	}

	public int getSubTitleResId() {
		return subTitleResId;
	}
}
