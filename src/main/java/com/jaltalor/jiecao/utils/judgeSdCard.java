/*
 * Chooses where the app stores its files: primary external storage if it is mounted with more than
 * the minimum free space, else /mnt/sdcard2 if it exists with enough space. initGameCenterSavePath
 * sets the FileUtils path fields, creates the directories and records the choice in userSdCard.
 * checkSDcard later re-checks free space on whichever card was recorded, so it returns 0 until the
 * init method has run.
 */
package com.jaltalor.jiecao.utils;

import android.os.Environment;

import com.jaltalor.jiecao.publicdata.Global;

import java.io.File;

public class judgeSdCard {

	private static int userSdCard = 0;

	/**
	 * Returns 0 when primary storage is not mounted, 1 when it is mounted but below
	 * FileUtils.minSdcardAvailableSize, and 2 otherwise.
	 */
	public static int checkSDcard1() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			return 0;
		} else {
			long sdcard1Size = FileUtils.getAvailaleSdcardSize();
			if (sdcard1Size < FileUtils.minSdcardAvailableSize) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	public static int checkSDcard2() {
		File mntSdcard2Dir = new File("/mnt/sdcard2");
		if (mntSdcard2Dir.exists()) {
			long mntSdcard2dirSize = FileUtils.getAvailaleSdcard2Size();
			if (mntSdcard2dirSize < FileUtils.minSdcardAvailableSize) {
				// A free size of zero counts as absent (0) rather than low (1).
				if (mntSdcard2dirSize == 0) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 2;
			}
		}
		return 0;
	}

	public static int checkSDcard() {
		if (userSdCard == 1) {
			return checkSDcard1();
		} else if (userSdCard == 2) {
			return checkSDcard2();
		}
		return 0;
	}

	public static void initGameCenterSavePath() {
		String gameSaveDir = "/" + Global.Variable.getPackageName();
		boolean isSdCard1Exist = false;
		boolean isSdCard2Exist = false;

		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			isSdCard1Exist = true;
			long sdcard1Size = FileUtils.getAvailaleSdcardSize();
			if (sdcard1Size > FileUtils.minSdcardAvailableSize) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				FileUtils.sdcardRootDir = sdCardDir.toString();
				FileUtils.rootDir = sdCardDir.toString() + gameSaveDir;
				FileUtils.rootDirOther = "/mnt/sdcard2" + gameSaveDir;
				FileUtils.initAllDir(FileUtils.rootDir);
				userSdCard = 1;
				return;
			}
		}
		File mntSdcard2Dir = new File("/mnt/sdcard2");
		if (mntSdcard2Dir.exists()) {
			isSdCard2Exist = true;
			long mntSdcard2dirSize = FileUtils.getAvailaleSdcard2Size();
			if (mntSdcard2dirSize > FileUtils.minSdcardAvailableSize) {
				FileUtils.sdcardRootDir = mntSdcard2Dir.toString();
				FileUtils.rootDir = mntSdcard2Dir.toString() + gameSaveDir;
				// rootDirOther points at primary storage when it is mounted, and is empty
				// otherwise.
				boolean isSdcard1Mounted = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSdcard1Mounted) {
					File sdCardDir = Environment.getExternalStorageDirectory();
					FileUtils.rootDirOther = sdCardDir.toString() + gameSaveDir;
				} else {
					FileUtils.rootDirOther = "";
				}
				FileUtils.initAllDir(FileUtils.rootDir);
				userSdCard = 2;
				return;
			}
		}
		// Neither card has enough space: the first card seen still becomes userSdCard, but no
		// paths are set and no directories are created.
		if (isSdCard1Exist) {
			userSdCard = 1;
			return;
		} else if (isSdCard2Exist) {
			userSdCard = 2;
			return;
		} else {
			userSdCard = 0;
			return;
		}

	}
}
