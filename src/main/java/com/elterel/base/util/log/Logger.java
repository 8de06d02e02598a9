/*
 * Sends each message to the Android log and appends it, with a timestamp, to one text file for
 * each Logger instance under FileUtil.LOG_ROOT. The file is named from the time the Logger was
 * created. File writes are posted to a LogHandler running on a dedicated HandlerThread, so callers
 * do not wait for disk I/O. Because one looper drains the queue in order, lines reach the file in
 * the order they were sent. Every level method does nothing when BaseConfig.IS_LOG_OUT is false.
 */
package com.elterel.base.util.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logging use
 *
 *
 */
public class Logger {
    private static final String LOG_TAG = "Logger";
    private Handler handler;

    public Logger() {
        File folder = new File(FileUtil.LOG_ROOT);
        // Makes sure the folder exists before any append; FileWriter cannot create missing parent
        // directories.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        HandlerThread hT = new HandlerThread("Logger");
        // The thread must be started before getLooper, which otherwise has no looper to return.
        hT.start();
        Looper loop = hT.getLooper();
        String fileName = DateUtil.getCurrent("yyyy-MM-dd-HH-mm-ss") + ".txt";
        File file = new File(folder, fileName);
        handler = new LogHandler(loop, file);
    }

    private void writeLog(String tag, String pri, String msg) {
        // writing to file
        Message message = new Message();
        // A warn entry becomes "<current time>:  W/<tag>:  <msg>", the form each file line takes.
        message.obj = DateUtil.getCurrentTime() + ":  " + pri + "/" + tag + ":  " + msg;
        // Only queues the text; the write to disk happens later on the Logger thread.
        handler.sendMessage(message);
    }

    public void i(String tag, String msg) {
        if (!BaseConfig.IS_LOG_OUT)
            return;

        Log.i(tag, msg);
        writeLog(tag, "I", msg);
    }

    public void d(String tag, String msg) {
        if (!BaseConfig.IS_LOG_OUT)
            return;

        Log.d(tag, msg);
        writeLog(tag, "D", msg);
    }

    public void w(String tag, String msg) {
        if (!BaseConfig.IS_LOG_OUT)
            return;

        Log.w(tag, msg);
        writeLog(tag, "W", msg);
    }

    public void e(String tag, String msg) {
        if (!BaseConfig.IS_LOG_OUT)
            return;

        Log.e(tag, msg);
        writeLog(tag, "E", msg);
    }

    /**
     * Opens the file in append mode for each message and closes it in finally, so no writer stays
     * open between messages.
     */
    static class LogHandler extends Handler {
        private File file;

        public LogHandler(Looper looper, File f) {
            super(looper);
            this.file = f;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (file != null) {
                String str = msg.obj.toString();
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(file, true), 1024);
                    bw.write(str);
                    bw.newLine();
                } catch (IOException e) {
                    // The failure goes only to the Android log, not back through writeLog, so it
                    // cannot queue more writes to a failing file.
                    Log.e(LOG_TAG, e.toString());
                } finally {
                    FileUtil.closeQuietly(bw);
                }
            }
        }
    }
}
