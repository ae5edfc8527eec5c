/*
 * Static storage helpers: recursive size of a folder, free space of a volume from StatFs block
 * counts, and folder creation; the path fields start as empty strings.
 */
package com.jaltalor.jiecao.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtils {
	/** Free bytes a card needs before the app stores files on it. */
	public static long minSdcardAvailableSize = 10 * 1024 * 1024;
	public static String sdcardRootDir = "";
	public static String rootDir = "";
	public static String rootDirOther = "";

	/**
	 * Bytes of all files under file, sub-folders included; a plain file gives its own length.
	 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or an unreadable folder, which ends the
		// recursion with that entry's length.
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			size += getFileSize(f);
		}
		return size;
	}

	/** Free bytes of primary external storage. */
	public static long getAvailaleSdcardSize() {
		return getAvailableSize(Environment.getExternalStorageDirectory());
	}

	/** Free bytes of /mnt/sdcard2. */
	public static long getAvailaleSdcard2Size() {
		return getAvailableSize(new File("/mnt/sdcard2"));
	}

	private static long getAvailableSize(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		// Free bytes are available blocks times block size: e.g. 1000 blocks of 4096 bytes give
		// 4,096,000.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** Creates dir and its missing parents. */
	public static void initAllDir(String dir) {
		new File(dir).mkdirs();
	}
}
