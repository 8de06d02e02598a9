/*
 * Runs HTTP downloads for tasks registered in FileDownLoad, driven by intents that carry a fileid
 * and the action start or cancel. Each start enqueues an OkHttp call, and its Call is kept per id
 * so a later cancel can stop it. Progress and results arrive on OkHttp threads and are posted as
 * ObserverData through a Handler to the main thread. There the task's DownLoadObserver is told,
 * failures update the notification, broadcasts go out, and finished or failed tasks are
 * unregistered and marked finished. Status 300 means progress, 200 success and 500 failure.
 */
package com.elterel.base.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.elterel.base.net.coreprogress.helper.ProgressHelper;
import com.elterel.base.net.coreprogress.listener.ProgressListener;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadService extends Service {
	private static final String TAG = "DownLoadService";

	private Map<String, Call> threadMap = new HashMap<String, Call>();
	private DownloadNotifier notifier;
	private Handler handler;

	/**
	 * Each read fills up to 2 * 400 * 1024 = 819,200 bytes when writing the file.
	 */
	public static final int BUFFER_SIZE = 2 * 400 * 1024;

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = new DownloadNotifier(this);
		// Created in onCreate, so the Handler is tied to the main thread's looper and
		// handleMessage runs there, whatever thread sent the message.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					CustomToast.longShow("网络异常，下载无法进行");
				}
				ObserverData data = (ObserverData) msg.obj;
				if (data == null) {
					return;
				}
				DownLoadObserver downloadobserver = FileDownLoad.getInstance().getObserver(data.fileid);
				if (downloadobserver != null) {
					downloadobserver.onChange(data.status, data.errorMsg, data.progress);
				}
				// Success broadcasts the saved file's path; FileDownLoad gives an empty string for
				// an unknown id.
				if (data.status == 200) {
					Intent intent = new Intent();
					intent.setAction("elterel.download.action.complete");
					intent.putExtra("download_filepath", FileDownLoad.getInstance().getFilepath(data.fileid));
					sendBroadcast(intent);
				}
				switch (data.status) {
				// Progress messages stop here, so the observer stays registered for further
				// updates.
				case 300:

					break;
				// There is no break: after the error notification and broadcast, a failure falls
				// into default and ends the task just as success does.
				case 500:
					notifier.update(data.fileid, -1);
					Intent intent = new Intent();
					intent.setAction("elterel.download.action.error");
					intent.putExtra("extra_error_msg", data.errorMsg);
					sendBroadcast(intent);
				default:
					// 下载完毕和错误情况都要解除该下载条目的监听
					unregisterObserver(data.fileid);
					// 标记下载条目已结束
					FileDownLoad.getInstance().updateStatus(data.fileid, true);
					LogUtil.i(TAG, data.toString());
					break;
				}
			}
		};
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts this sticky service; nothing is resumed.
		if (intent == null) {
			return START_STICKY;
		}
		String fileid = intent.getStringExtra("fileid");
		if (StringUtil.isEmpty(fileid)) {
			return START_STICKY;
		}
		if ("cancel".equals(intent.getAction())) {
			Call call = threadMap.get(fileid);
			if (call != null) {
				call.cancel();
			}
			notifier.cancel(fileid);
		} else if ("start".equals(intent.getAction())) {
			// The Call is returned at once, before any bytes arrive, so it can be stored for a
			// later cancel.
			Call download = download(fileid);
			threadMap.put(fileid, download);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One status report: fileid, a status code (300, 200 or 500), a message and a percentage,
	 * which is -1 on failure.
	 */
	private class ObserverData {

		String fileid;
		int status;
		String errorMsg;
		int progress;

		@Override
		public String toString() {
			return "ObserverData [fileid=" + fileid + ", status=" + status + ", errorMsg=" + errorMsg + ", progress=" + progress + "]";
		}
	}

	private void unregisterObserver(String fileid) {
		FileDownLoad.getInstance().unregisterObserver(fileid);
	}

	private void reportProgress(String fileid, int progress) {
		notifyObservers(fileid, 300, "", progress);
	}

	/**
	 * Runs on the caller's thread, often an OkHttp thread, and only posts; all observer and
	 * broadcast work happens in handleMessage.
	 */
	private void notifyObservers(String fileid, int status, String errorMsg, int progress) {
		ObserverData data = new ObserverData();
		data.fileid = fileid;
		data.status = status;
		data.errorMsg = errorMsg;
		data.progress = progress;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = data;
		handler.sendMessage(msg);
	}

	private Call download(final String fileid) {
		ProgressListener progressListener = new ProgressListener() {

			int fileSize = 0;

			@Override
			public void onProgress(long bytesRead, long contentLength, boolean done) {
				LogUtil.e("TAG", "bytesRead:" + bytesRead);
				LogUtil.e("TAG", "contentLength:" + contentLength);
				LogUtil.e("TAG", "done:" + done);
				if (contentLength > 0) {
					// 长度未知的情况下回返回-1
					LogUtil.e("TAG", (100 * bytesRead) / contentLength + "% done");
				}
				LogUtil.e("TAG", "================================");
				fileSize += bytesRead;
				if (contentLength <= 0) {
					return;
				}
				// bytesRead is used as the running total, so 512,000 of 2,048,000 bytes gives 25;
				// with unknown length (-1) the return above skips reporting.
				int progress = (int) ((100 * bytesRead / contentLength));
				reportProgress(fileid, progress);
				notifier.update(fileid, progress);
			}
		};
		// The id must have been enqueued in FileDownLoad first, since the URL is read from its
		// stored info.
		String url = FileDownLoad.getInstance().getFileDownInfo(fileid).url;
		Request request = new Request.Builder()
				.url(url)
				.build();

		OkHttpClient client = ProgressHelper.addProgressResponseListener(new OkHttpClient(), progressListener);
		Call call = client.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				notifyObservers(fileid, 500, "下载异常", -1);
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Only HTTP 200 writes the file; any other code closes the body and reports
				// failure.
				if (200 == response.code()) {
					InputStream inputStream = response.body().byteStream();
					FileOutputStream fileOutputStream = null;
					try {
						// Writes to the path FileDownLoad derived at enqueue time, replacing any
						// existing file.
						fileOutputStream = new FileOutputStream(FileDownLoad.getInstance().getFilepath(fileid));
						byte[] bytes = new byte[BUFFER_SIZE];
						int len = 0;
						long total_len = response.body().contentLength();
						while ((len = inputStream.read(bytes)) != -1) {
							fileOutputStream.write(bytes, 0, len);
						}
						fileOutputStream.flush();
						fileOutputStream.close();
						// Success is reported only after the whole body is written and the stream
						// is flushed and closed.
						notifyObservers(fileid, 200, "下载成功", 100);
					} catch (IOException e) {
						LogUtil.i(TAG, e.toString());
						notifyObservers(fileid, 500, "下载异常", -1);
					} finally {
						if (inputStream != null)
							try {
								inputStream.close();
							} catch (IOException e) {
								LogUtil.i(TAG, e.toString());
							}
						if (fileOutputStream != null)
							try {
								fileOutputStream.close();
							} catch (IOException e) {
								LogUtil.i(TAG, e.toString());
							}
					}
				} else {
					response.body().close();
					notifyObservers(fileid, 500, "下载异常", -1);
				}
			}
		});
		return call;
	}
}
