package com.elterel.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类. The app's folders on external storage.
 */
public class FileUtil {

	/**
	 * The app's root folder, ending with a separator: callers append file names directly.
	 */
	public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "elterel" + File.separator;
	/**
	 * Download folder, without a trailing separator (callers append "/" + name).
	 */
	public static final String CLIENT_ROOT = FILE_ROOT + "download";
	/**
	 * Log folder, ending with a separator.
	 */
	public static final String LOG_ROOT = FILE_ROOT + "log" + File.separator;

	/**
	 * Closes the stream and ignores a failure; null is allowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException e) {
			// ignored
		}
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Copies src into the existing folder destDir under newName (an existing file is overwritten).
	 */
	public static void copyFileAndRename(File src, File destDir, String newName) {
		InputStream in = null;
		File dest = new File(destDir, newName);
		try {
			in = new FileInputStream(src);
			writeToFile(in, dest);
		} catch (IOException e) {
			// nothing copied; a partly written file is removed so its absence shows the failure
			if (in != null) {
				dest.delete();
			}
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Writes the raw (or drawable/mipmap) resource resId to FILE_ROOT + fileName.
	 */
	public static void saveRawToSD(Context context, String fileName, int resId) {
		File dir = new File(FILE_ROOT);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			writeToFile(in, new File(dir, fileName));
		} catch (IOException e) {
			// nothing written
		} finally {
			closeQuietly(in);
		}
	}

	private static void writeToFile(InputStream in, File dest) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			closeQuietly(out);
		}
	}
}
