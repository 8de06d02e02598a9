/*
 * Process-wide registry of download tasks and their observers. enqueue checks the URL, derives a
 * file name under FileUtil.CLIENT_ROOT, stores the FileDownInfo under an id from
 * StringUtil.getRandomNumbers(5) and returns that id. A caller then registers a DownLoadObserver
 * for the id and calls executeDownload, which starts DownLoadService with the action start. The
 * service reads the URL, path and observer back from here, and when a task ends it unregisters the
 * observer and marks the task finished. cancel and delete end a task from the caller side.
 */
package com.elterel.base.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elterel.base.util.FileUtil;
import com.elterel.base.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：FileDownLoad
 */
public class FileDownLoad {

    /**
     * Task info by id; filled only by enqueue and emptied by init or deleteAll.
     */
    private Map<String, FileDownInfo> filesMap = new HashMap<String, FileDownInfo>();

    private Context context;

    /**
     * One observer per id; a second register for the same id replaces the first.
     */
    private static Map<String, DownLoadObserver> downLoadObservers = new HashMap<String, DownLoadObserver>();

    // 静态内部类单例
    private static class FileDownLoadHolder {
        static final FileDownLoad INSTANCE = new FileDownLoad();
    }

    public static FileDownLoad getInstance() {
        return FileDownLoadHolder.INSTANCE;
    }

    /**
     * Drops every task and observer without cancelling any running call.
     */
    public void init() {
        filesMap.clear();
        downLoadObservers.clear();
    }

    /**
     * 获取指定下载任务的文件存放路径
     */
    public String getFilepath(String id) {
        if (filesMap.get(id) == null) {
            return "";
        }
        return filesMap.get(id).filepath;
    }

    /**
     * 获取指定下载任务的下载名称
     */
    public String getFilename(String id) {
        if (filesMap.get(id) == null) {
            return "";
        }
        return filesMap.get(id).filename;
    }

    /**
     * 获取指定下载任务的下载所有信息
     */
    public FileDownInfo getFileDownInfo(String id) {
        if (filesMap == null) {
            return null;
        }
        return filesMap.get(id);
    }

    /**
     * 检测指定的下载任务状态
     */
    public boolean query(String id) {
        // True only while a task is marked unfinished; since finished starts true, a task reads
        // false until executeDownload runs.
        if (filesMap.get(id) == null) {
            return false;
        }
        return !filesMap.get(id).finished;
    }

    /**
     * 获取指定下载任务的下载地址
     */
    public String getUrl(String id) {
        if (filesMap.get(id) == null) {
            return "";
        }
        return filesMap.get(id).url;
    }

    /**
     * 更新某条下载任务的下载状态
     */
    public void updateStatus(String id, boolean finished) {
        if (filesMap.get(id) == null) {
            return;
        }
        filesMap.get(id).finished = finished;
    }

    /**
     * 删除下载成功的某条记录
     */
    public void delete(String id) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        updateStatus(id, true);
        unregisterObserver(id);
        // context is set by enqueue, so before any enqueue the service is not contacted.
        if (context != null) {
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("fileid", id);
            context.startService(intent);
        }
    }

    /**
     * 取消\结束下载任务所有下载
     */
    public void cancel(String id) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        updateStatus(id, true);
        unregisterObserver(id);
        if (context != null) {
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("fileid", id);
            intent.setAction("cancel");
            context.startService(intent);
        }
    }

    /**
     * 删除所有下载任务下载记录
     */
    public void deleteAll() {
        // Each entry is removed through the iterator after delete, which only changes fields and
        // observers, so the map is not modified under the loop.
        Iterator<Map.Entry<String, FileDownInfo>> it = filesMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FileDownInfo> entry = it.next();
            delete(entry.getKey());
            it.remove();
        }
    }

    /**
     * 计划下载列表
     */
    static public class FileDownInfo {
        public String url;
        public String filename;
        public String filepath;
        /**
         * Starts true so an enqueued task counts as not running until executeDownload.
         */
        public boolean finished = true;
        // notification通知栏
        /**
         * 通知栏是否可见
         */
        public boolean notificationVisibility = false;
        public int notifyIcon = 0;
        public String notifyText = "";
    }

    /**
     * 注册下载监听
     *
     * @param fileid
     * @param observer
     */
    public void registerObserver(String fileid, DownLoadObserver observer) {
        downLoadObservers.put(fileid, observer);
    }

    /**
     * 解绑定下载监听
     *
     * @param fileid
     */
    public void unregisterObserver(String fileid) {
        downLoadObservers.remove(fileid);
    }

    /**
     * 获取下载监听
     */
    public DownLoadObserver getObserver(String fileid) {
        return downLoadObservers.get(fileid);
    }

    /**
     * 加入下载队列
     *
     * @param context
     * @param fileinfo  下载信息
     */
    public String enqueue(Context context, FileDownInfo fileinfo) {
        this.context = context;
        String urlString = fileinfo.url;
        String filename = fileinfo.filename;
        String filepath = fileinfo.filepath;
        if (urlString == null) {
            throw new NullPointerException("urlString is null");
        }
        // The scheme comparison is case-sensitive after trimming, so only lower-case http and
        // https pass.
        String scheme = Uri.parse(urlString).getScheme();
        if (scheme != null) {
            scheme = scheme.trim();
        }
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + urlString);
        }

        String id = StringUtil.getRandomNumbers(5);

        // The name is the text after the last '=' when one follows the first character, else the
        // text after the last '/': ...?name=app.apk and .../files/app.apk both give app.apk, and
        // .../dir/ gives dir because split drops the trailing empty piece.
        if (urlString.indexOf("=") > 0) {
            filename = urlString.split("=")[urlString.split("=").length - 1];
        } else {
            filename = urlString.split("/")[urlString.split("/").length - 1];
        }
        File f = new File(FileUtil.CLIENT_ROOT);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!isInsideDirectory(f, new File(f, filename))) {
            throw new IllegalArgumentException("Invalid download file name: " + filename);
        }
        filepath = FileUtil.CLIENT_ROOT + "/" + filename;

        // The caller's filename and filepath are overwritten with the derived values.
        fileinfo.filename = filename;
        fileinfo.filepath = filepath;
        filesMap.put(id, fileinfo);
        return id;
    }

    /**
     * Appending the separator stops a sibling such as rootX from matching root; a name like
     * ../../a resolves outside and returns false, as does any IOException.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the context from the latest enqueue call; the task is marked unfinished right after the
     * start request is sent.
     */
    public void executeDownload(String fileid) {
        Intent intent = new Intent(this.context, DownLoadService.class);
        intent.putExtra("fileid", fileid);
        intent.setAction("start");
        context.startService(intent);
        updateStatus(fileid, false);
    }

}
