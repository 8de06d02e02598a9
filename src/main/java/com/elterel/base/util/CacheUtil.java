package com.elterel.base.util;

import com.elterel.base.FinApplication;

import java.io.File;
import java.util.Locale;

/**
 * 缓存工具类: the app's cache is FileUtil.FILE_ROOT plus the ACache folder.
 */
public class CacheUtil {

	/**
	 * @return the bytes in the file, or in the folder and all it contains; 0 when it is missing
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) return 0;
		if (!dir.isDirectory()) return dir.length();
		long size = 0;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public static void deleteFile(File file) {
		FileUtil.deleteFile(file);
	}

	/**
	 * @return the cache size as text, e.g. "0KB", "12.50KB", "3.20MB"
	 */
	public static String getCacheSize() {
		long size = getDirSize(new File(FileUtil.FILE_ROOT))
				+ getDirSize(ACache.getCacheDir(FinApplication.getContext()));
		return formatSize(size);
	}

	private static String formatSize(long size) {
		if (size <= 0) return "0KB";
		double kb = size / 1024d;
		if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
		double mb = kb / 1024d;
		if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
		return String.format(Locale.US, "%.2fGB", mb / 1024d);
	}
}
