/*
 * Main-thread Handler that turns progress messages into calls on a UIProgressListener. Each
 * message carries a ProgressModel in obj and a what code of UPDATE, START or FINISH, which selects
 * the abstract progress, start or finish hook. Subclasses decide what to do with the listener and
 * the byte counts. The listener is held only weakly, so once it has been collected, messages are
 * dropped silently.
 */
package com.elterel.base.net.coreprogress.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elterel.base.net.coreprogress.listener.impl.UIProgressListener;
import com.elterel.base.net.coreprogress.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

	public static final int UPDATE = 0X01;

	public static final int START = 0X02;

	public static final int FINISH = 0X03;

	private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

	public ProgressHandler(UIProgressListener uiProgressListener) {
		// Binding to the main looper makes handleMessage run on the UI thread, whichever thread
		// sends the message.
		super(Looper.getMainLooper());
		mUIProgressListenerWeakReference = new WeakReference<>(uiProgressListener);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE: {
			UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
			if (null != uiProgressListener) {
				// For these three codes msg.obj must be a ProgressModel, or this cast throws.
				ProgressModel progressModel = (ProgressModel) msg.obj;
				progress(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(),
						progressModel.isDone());
			}
		}
			break;
		case START: {
			UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
			if (null != uiProgressListener) {
				ProgressModel progressModel = (ProgressModel) msg.obj;
				start(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(),
						progressModel.isDone());
			}
		}
			break;
		case FINISH: {
			UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
			if (null != uiProgressListener) {
				ProgressModel progressModel = (ProgressModel) msg.obj;
				finish(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(),
						progressModel.isDone());
			}
		}
			break;
		default:
			// Any other code goes to the base Handler, whose handleMessage does nothing.
			super.handleMessage(msg);
			break;
		}
	}

	public abstract void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
                                  boolean done);

	public abstract void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
                               boolean done);

	public abstract void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength,
                                boolean done);

}
