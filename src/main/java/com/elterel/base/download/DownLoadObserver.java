package com.elterel.base.download;

/**
 * Download state, delivered on the main thread by DownLoadService: status 300 = progress
 * (progress 0-100), 200 = finished ("下载成功", 100), 500 = error ("下载异常", -1).
 */
public interface DownLoadObserver {

	void onChange(int status, String message, int progress);
}
