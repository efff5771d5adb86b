package com.torbevia.libs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.torbevia.libs.R;

/**
 * Custom font textview
 * - Copy the custom TTF file to assets
 * - Add the customFont attribute with the TTF file name to TextViewThemable in the layout XML file
 * 
 */
public class TextViewThemable extends TextView {

	final String TAG = "TextViewThemable";
	
	String customFont;

	public TextViewThemable(Context context) {
		super(context);
	}

	public TextViewThemable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The customFont value is a file path relative to the assets folder.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.TextViewThemable, 0, 0);
		try {
			customFont = a.getString(R.styleable.TextViewThemable_customFont);
			// Without the attribute, the default typeface stays.
			if (customFont!=null) {
				Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), customFont);
				this.setTypeface(typeface);
			}
		} catch (Exception e) {
			Log.e(TAG, "Cannot render custom font");
		} finally {
			// Recycled in finally so the TypedArray is returned even after a failure.
			a.recycle();
		}
	}

	/**
	 * This constructor and the one-argument one never apply customFont.
	 */
	public TextViewThemable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
