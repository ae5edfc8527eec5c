/*
 * Maps each picture URL to a file in a cache folder picked once in the constructor, which also
 * creates the folder; ImageLoader reads and writes through getFile.
 */
package com.jaltalor.jiecao.imageloader;

import android.content.Context;
import android.os.Environment;

import com.jaltalor.jiecao.publicdata.Global;

import java.io.File;

/**
 * Downloaded pictures, one file per URL, in jieCao/image on external storage, or in the app's
 * cache folder when that is not mounted.
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), Global.CONST.imageDir);
		} else {
			cacheDir = new File(context.getCacheDir(), Global.CONST.imageDir);
		}
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// Two URLs with the same last segment share one file.
		return new File(cacheDir, getFileNameFromUrl(url));
	}

	/**
	 * The last path segment of the URL, e.g. "http://host/files/a.png" gives "a.png".
	 */
	public static String getFileNameFromUrl(String url) {
		// A URL with no slash gives itself whole, since lastIndexOf returns -1.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
