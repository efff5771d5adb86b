package com.torbevia.libs.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.EOFException;
import java.io.InputStream;
import java.net.URL;

/**
 * Download images et les insert dans une image view et met en cache
 * 
 */
public class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {
	
	final String TAG = "DownloadImageTask";

	ImageView bmImage;
	String url;
	
	/**
	 * defaut pour les images
	 */
	int inSampleSize = 2;
	
	int MAX_RETRY = 2;

	public DownloadImageTask(ImageView bmImage, String url) {
		this.bmImage = bmImage;
		this.url = url;
	}
	
	/**
	 * inSampleSize = Si 2 l'image est deux fois plus petite en mémoire
	 * @param bmImage
	 * @param url
	 * @param inSampleSize
	 */
	public DownloadImageTask(ImageView bmImage, String url, int inSampleSize) {
		this.bmImage = bmImage;
		this.url = url;
		this.inSampleSize = inSampleSize;
	}

	@Override
	protected Bitmap doInBackground(Void... vd) {

		Bitmap mBitmap = null;
		// A cache hit skips the network entirely; only a miss downloads.
		ImageMemCache cache = ImageMemCache.getInstance();
		mBitmap = cache.get(url);

		if (mBitmap == null) {
			Log.i(TAG, "download image remote " + url);
			try {
				mBitmap = doDownLoadBitMap();
			} catch (EOFException e){
				// Erreur de download il faut le relancer immediatement
				Log.w(TAG, "pb chargement EOFException 1er essai, on reessaie " + url);
				// One immediate retry after an EOFException. If it fails again, the error is
				// logged and null is returned.
				try{
					mBitmap = doDownLoadBitMap();
				} catch (Throwable t){
					Log.e(TAG, "pb chargement EOFException après 2eme essai " + url, t);					
				}
			} catch (Exception e) {
				Log.e(TAG, "pb chargement de l'image " + url, e);
				e.printStackTrace();
			} catch (OutOfMemoryError oome) {
				Log.e(TAG, "pb chargement de l'image outofmemory " + url, oome);
			}
		} else {
			Log.i(TAG, "From cache image remote " + url);
		}

		return mBitmap;

	}
	
	private Bitmap doDownLoadBitMap() throws Exception{

		Bitmap mBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A value of 2 halves width and height. A 1000x800 image decodes as 500x400, a quarter of
		// the memory.
		options.inSampleSize = inSampleSize;
		
		InputStream in = new URL(url).openStream();
		mBitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();

		return mBitmap;
	
	}

	/**
	 * Runs on the UI thread. Only a non-null result is cached. INVISIBLE keeps the view's layout
	 * space.
	 */
	protected void onPostExecute(Bitmap result) {

		ImageMemCache cache = ImageMemCache.getInstance();

		if (result != null) {
			bmImage.setVisibility(View.VISIBLE);
			cache.add(url, result);
			bmImage.setImageBitmap(result);
		} else {
			// pas d'image : on masque la vue
			bmImage.setVisibility(View.INVISIBLE);
		}
	}
}
