/*
 * Process-wide LRU store of bitmaps keyed by URL, sized to an eighth of the heap and counted in
 * kilobytes.
 */
package com.torbevia.libs.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

/**
 * Cache mémoire des images par url
 *
 */
public class ImageMemCache {

	private static LruCache<String, Bitmap> mMemoryCache;
	static ImageMemCache cache;
	
	final static int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	/**
	 * For example, a 64 MB heap gives maxMemory 65536 and cacheSize 8192 KB.
	 */
	final static int cacheSize = maxMemory / 8;
	
	/**
	 * Must run before add, get or clear, since it also creates the static LruCache they use.
	 */
	public static synchronized ImageMemCache getInstance(){
		
		if(cache == null){
			cache = new ImageMemCache();
			
			mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getByteCount() / 1024;
				}
			};
		}
		
		return cache;
		
	}
	
	public void add(String url, Bitmap thumb) {
		// A null url is ignored, and an existing entry is kept rather than replaced.
		if (url != null && get(url) == null) {
			mMemoryCache.put(url, thumb);
			Log.i("ImageMemCache", "Cache add " + url + "Taille du cache en KB = " + mMemoryCache.size());
		}
	}

	public Bitmap get(String url) {
		if (url != null) {
			return mMemoryCache.get(url);
		}

		return null;

	}

	public void clear() {
		mMemoryCache.evictAll();
	}

}
