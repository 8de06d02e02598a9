package com.elterel.base.util;

import android.content.Context;

import com.elterel.base.FinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A string cache kept as files in the app's cache directory (getCacheDir()/ACache), one file
 * per key, named by the MD5 of the key. Entries stay until clear() or until the system clears
 * the app's cache.
 */
public class ACache {

	static final String CACHE_DIR_NAME = "ACache";

	private static ACache instance;

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * The cache on FinApplication's context; needs FinApplication.onCreate to have run.
	 */
	public static synchronized ACache get() {
		if (instance == null) {
			instance = new ACache(getCacheDir(FinApplication.getContext()));
		}
		return instance;
	}

	static File getCacheDir(Context context) {
		return new File(context.getCacheDir(), CACHE_DIR_NAME);
	}

	/**
	 * Stores value under key, replacing an earlier value.
	 */
	public synchronized void put(String key, String value) {
		File file = fileOf(key);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			// Nothing is cached; the next read falls back to the server.
			file.delete();
		} finally {
			FileUtil.closeQuietly(out);
		}
	}

	/**
	 * @return the stored value, or null when the key has none
	 */
	public synchronized String getAsString(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			FileUtil.closeQuietly(in);
		}
	}

	/**
	 * Removes every cached value.
	 */
	public synchronized void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) return;
		for (File file : files) {
			file.delete();
		}
	}

	private File fileOf(String key) {
		return new File(cacheDir, md5(key));
	}

	private static String md5(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
