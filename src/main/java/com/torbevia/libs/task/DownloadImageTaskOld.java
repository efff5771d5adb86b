/*
 * Loads one bitmap into an ImageView off the UI thread. The first URL given to execute is looked
 * up in the shared ImageMemCache, and only on a miss is it downloaded, decoded at reduced size and
 * stored there. onPostExecute then wraps whatever doInBackground returned in a drawable and sets
 * it on the view passed to the constructor.
 */
package com.torbevia.libs.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Download images et les insert dans une image view et met en cache
 * 
 */
public class DownloadImageTaskOld extends AsyncTask<String, Void, Bitmap> {

	ImageView bmImage;

	public DownloadImageTaskOld(ImageView bmImage) {
		this.bmImage = bmImage;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {

		// Only the first URL is read, and any further arguments to execute are ignored.
		String urlR = urls[0];
		ImageMemCache cache = ImageMemCache.getInstance();
		Bitmap mBitmap = cache.get(urlR);

		if (mBitmap == null) {

			try {
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 keeps every second pixel in each direction, so a 800x600
				// image decodes as 400x300.
				options.inSampleSize = 2; // Si 2 l'image est deux fois plus petite en mémoire
				InputStream in = new URL(urlR).openStream();
				mBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();

				cache.add(urlR, mBitmap);
				
			} catch (Exception e) {
				Log.e("DownloadImageTask", "pb chargement de l'image " + urlR, e);
				e.printStackTrace();
			} catch (OutOfMemoryError oome){
				Log.e("DownloadImageTask", "pb chargement de l'image outofmemory " + urlR, oome);				
			}
		}

		return mBitmap;

	}

	protected void onPostExecute(Bitmap result) {
		bmImage.setImageDrawable(new BitmapDrawable(bmImage.getResources(), result));
	}
}
