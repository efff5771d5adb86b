package fr.dalnevio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * Returns a copy of a drawable with text drawn on it. Returns null on any failure.
 */
public class ImageUtil {
	
	
	/***
	 * Ã‰criture sur une couche bitmap en fonction de la taille de l'icone
	 */
	public static Bitmap drawTextToBitmap(Context context, int resourceId, String text) {
		Bitmap bitmap = null;

		try {
			Resources resources = context.getResources();
			float scale = resources.getDisplayMetrics().density;
	
			// A null result here ends in the catch below, so the method returns null.
			Bitmap bitmapInit = BitmapFactory.decodeResource(resources, resourceId);
	
			android.graphics.Bitmap.Config bitmapConfig = bitmapInit.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// resource bitmaps are imutable,
			// so we need to convert it to mutable one
			bitmap = bitmapInit.copy(bitmapConfig, true);
	
			Canvas canvas = new Canvas(bitmap);
			// new antialised Paint
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// text color - #ffffff
			paint.setColor(Color.WHITE);
			// text size in pixels
			paint.setTextSize((int) (12 * scale));
	
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
	
			int x = (canvas.getWidth()/2);
			// Baseline sits one text height plus a fifth of the image below the top. For example,
			// a 100 px image with 17 px text gives 37.
			int y = bounds.height()+bitmap.getHeight()/5;
	
			canvas.drawText(text, x, y, paint);
		} catch (Throwable e) {
			Log.e("U", "Error while texte to bitmap");
			bitmap = null;
		}
		return bitmap;
	}
}
