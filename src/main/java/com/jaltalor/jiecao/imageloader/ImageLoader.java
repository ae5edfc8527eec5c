/*
 * Loads pictures and GIFs into views by URL on a shared pool of three threads and delivers results
 * on the main thread through a Handler. Each call records in views which URL the view now wants. A
 * background task fetches bytes via getData, decodes them, stores them in the memory cache and
 * posts back; the result is dropped if the view has since been given another URL. The map is
 * weak-keyed, so it does not keep views alive.
 */
package com.jaltalor.jiecao.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.jiecao.publicview.GifView;
import com.jaltalor.jiecao.utils.MyNetwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures by URL: memory cache first, then the file cache, then the network, off the UI
 * thread. A result is set only if the view still wants that URL.
 */
public class ImageLoader {
	private MemoryCache memoryCache = new MemoryCache();
	/**
	 * Static, so all loaders share at most three downloads at once.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private FileCache fileCache;
	private Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for. */
	private Map<View, String> views = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private int defaultDrawable;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	/**
	 * Shown while loading, for a null or empty URL and when loading fails.
	 */
	public void setDefaultDrawable(int resId) {
		defaultDrawable = resId;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before any early return, so a pending load for an older URL sees the change and
		// is discarded.
		views.put(imageView, url);
		if (url == null || url.equals("")) {
			showDefault(imageView);
			return;
		}
		BitmapStruct struct = memoryCache.get(url);
		if (struct != null) {
			struct.setImageParams(imageView);
			return;
		}
		showDefault(imageView);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				byte[] data = getData(url);
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				// A failed decode is not cached, so the next call tries again.
				final BitmapStruct loaded = bitmap == null ? null : new BitmapStruct(bitmap);
				if (loaded != null) {
					memoryCache.put(url, loaded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may now want another URL: e.g. a view asked for A, then
						// for B, so A's late result finds B here and returns.
						if (!url.equals(views.get(imageView))) {
							return;
						}
						if (loaded != null) {
							loaded.setImageParams(imageView);
						} else {
							showDefault(imageView);
						}
					}
				});
			}
		});
	}

	public void DisplayImage(final String url, final GifView gifView) {
		views.put(gifView, url);
		// Unlike the ImageView version, an empty URL leaves the current movie in place.
		if (url == null || url.equals("")) {
			return;
		}
		Movie movie = memoryCache.gifGet(url);
		if (movie != null) {
			gifView.setMovie(movie);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				byte[] data = getData(url);
				final Movie loaded = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
				// On failure nothing is posted, so the view keeps what it showed.
				if (loaded == null) {
					return;
				}
				memoryCache.gifPut(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(views.get(gifView))) {
							gifView.setMovie(loaded);
						}
					}
				});
			}
		});
	}

	private void showDefault(ImageView imageView) {
		if (defaultDrawable != 0) {
			imageView.setImageResource(defaultDrawable);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * The picture's bytes from the file cache, else from the network, which then fills the cache.
	 */
	private byte[] getData(String url) {
		File file = fileCache.getFile(url);
		try {
			// A file already present is read back without any network request.
			if (file.exists()) {
				return MyNetwork.readStream(new FileInputStream(file));
			}
			byte[] data = MyNetwork.getDataFromNet(url);
			if (data != null) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
