package com.elterel.base.net.coreprogress.listener.impl;

import android.os.Message;

import com.elterel.base.net.coreprogress.listener.ProgressListener;
import com.elterel.base.net.coreprogress.listener.impl.handler.ProgressHandler;
import com.elterel.base.net.coreprogress.listener.impl.model.ProgressModel;

/**
 * A ProgressListener whose callbacks run on the main thread, whatever thread reports progress:
 * onUIStart once at the first report, onUIProgress for every report, onUIFinish after the last.
 */
public abstract class UIProgressListener implements ProgressListener {

	private boolean started = false;

	private final ProgressHandler mHandler = new UIHandler(this);

	@Override
	public void onProgress(long bytesSoFar, long contentLength, boolean done) {
		if (!started) {
			started = true;
			send(ProgressHandler.START, bytesSoFar, contentLength, done);
		}
		send(ProgressHandler.UPDATE, bytesSoFar, contentLength, done);
		if (done) {
			send(ProgressHandler.FINISH, bytesSoFar, contentLength, done);
		}
	}

	private void send(int what, long bytesSoFar, long contentLength, boolean done) {
		Message message = Message.obtain(mHandler, what, new ProgressModel(bytesSoFar, contentLength, done));
		mHandler.sendMessage(message);
	}

	public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

	public void onUIStart(long currentBytes, long contentLength, boolean done) {
	}

	public void onUIFinish(long currentBytes, long contentLength, boolean done) {
	}

	private static class UIHandler extends ProgressHandler {

		UIHandler(UIProgressListener uiProgressListener) {
			super(uiProgressListener);
		}

		@Override
		public void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
				boolean done) {
			uiProgressListener.onUIProgress(currentBytes, contentLength, done);
		}

		@Override
		public void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
				boolean done) {
			uiProgressListener.onUIStart(currentBytes, contentLength, done);
		}

		@Override
		public void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
				boolean done) {
			uiProgressListener.onUIFinish(currentBytes, contentLength, done);
		}
	}
}
