/*
 * Records stack traces in text files, one per user, device model and day, under a fixed log
 * folder, and later uploads them. e appends a block of terminal details plus the trace to the
 * current file and sets the hasException flag in SysSharePres. checkException reads that flag and
 * passes each file in the folder to uploadExceotion, whose callback deletes the file once the
 * response carries an attachmentid header. isExceptionExist and clearException let callers test
 * for the whole folder and wipe it.
 */
package com.elterel.base.exception;

import android.content.Context;
import android.os.Build;

import com.elterel.base.BaseConfig;
import com.elterel.base.FinApplication;
import com.elterel.base.Session;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 异常工具类
 */
public class ExceptionUtil {

    public static final String TAG = "ExceptionUtil";

    /**
     * Marks the start and end of each entry written by e; it already ends in a newline and e adds
     * another, so a blank line follows each separator.
     */
    private static final String BLOCK_SEPARATOR = "********** ********** ********** **********" + '\n';// 分集符
    public static final String EXCRPTION_PATH = FileUtil.FILE_ROOT + "exceptionLog";

    /**
     * 日志文件名称
     */
    protected String exceptionFileName = Session.getSessionUserid() + "_" + Build.MODEL + "_"
            + DateUtil.getCurrent(DateUtil.FORMAT_DATE) + ".txt";


    /**
     * 将将错误信息写入文本
     *
     * @param e
     */
    public void e(Throwable e) {
        // When BaseConfig.IS_EXCEPTION_LOG_OUT is false nothing is written and the hasException
        // flag is left as it was.
        if (!BaseConfig.IS_EXCEPTION_LOG_OUT) {
            return;
        }

        File dir = new File(EXCRPTION_PATH);
        // mkdirs also creates any missing parent folders; its result is not checked, and a folder
        // that could not be made shows up as an IOException from createNewFile, caught below.
        if (!dir.exists())
            dir.mkdirs();

        // The file name is fixed when the instance is built, so an ExceptionUtil created before
        // midnight keeps writing to the previous day's file.
        File localFile = new File(EXCRPTION_PATH + File.separator + exceptionFileName);
        ByteArrayOutputStream baos = null;
        PrintStream infoStream = null;
        RandomAccessFile raf = null;
        try {
            if (!localFile.exists()) {
                // If the file cannot be created, the trace is dropped and the flag is not set.
                if (!localFile.createNewFile()) {
                    return;
                }
            }
            baos = new ByteArrayOutputStream();
            infoStream = new PrintStream(baos);
            // The trace is printed into an in-memory buffer first so it can be written as one
            // string between the device details and the closing separator.
            e.printStackTrace(infoStream);
            byte[] buffer = baos.toByteArray();
            // The bytes are decoded here and encoded again below with the platform default
            // charset.
            String traceInfo = new String(buffer);
            raf = new RandomAccessFile(localFile, "rw");
            // RandomAccessFile in rw mode opens at position 0, so seeking to the length makes each
            // entry an append instead of an overwrite.
            raf.seek(localFile.length());
            raf.write((BLOCK_SEPARATOR + "\n").getBytes());
            // 写运行环境信息
            raf.write((getTerminalInfo() + "\n").getBytes());
            // 写错误日志
            raf.write((traceInfo + "\n").getBytes());
            raf.write((BLOCK_SEPARATOR + "\n").getBytes());

            // The flag is set only after every write succeeded; checkException reads it to decide
            // whether to upload anything.
            SysSharePres.getInstance().putBoolean("hasException", true);
        } catch (Exception e1) {
            // Any failure while writing is logged and swallowed, so recording an exception does
            // not itself throw from here.
            LogUtil.e(TAG, e1.getMessage());
        } finally {
            // After the early return for a file that cannot be created, all three are still null
            // when these close calls run.
            FileUtil.closeQuietly(infoStream);
            FileUtil.closeQuietly(baos);
            FileUtil.closeQuietly(raf);
        }
    }

    /**
     * 获取运行环境信息
     */
    private String getTerminalInfo() {
        // Builds six labelled lines: time, device model, SDK level followed by the release name,
        // app version name, and the user id and phone number from Session.
        String time = DateUtil.getCurrentTime();
        String deviceType = Build.MODEL;
        String systemVersion = Build.VERSION.SDK;
        String androidVersion = " " + Build.VERSION.RELEASE;
        String versionCode = SystemManage.getVersionName(FinApplication.getContext());
        String userId = Session.getSessionUserid();
        String servnum = Session.getSessionServnum();
        StringBuilder sb = new StringBuilder();
        sb.append("时间：").append(time);
        sb.append("\n").append("型号：").append(deviceType);
        sb.append("\n").append("SDK：").append(systemVersion).append(androidVersion);
        sb.append("\n").append("版本号：").append(versionCode);
        sb.append("\n").append("用户Id：").append(userId);
        sb.append("\n").append("手机号码：").append(servnum);

        return sb.toString();
    }

    /**
     * 检查有异常是否存在
     *
     * @return
     */
    public static boolean isExceptionExist() {
        // Checks that the directory exists and holds at least one file.
        File[] files = new File(EXCRPTION_PATH).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * 清空异常日志
     */
    public static void clearException() {
        File dir = new File(EXCRPTION_PATH);
        if (dir.exists()) {
            // File.delete removes a directory only when it is empty, so its files go first.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * 清空异常日志
     */
    public static void clearException(String filePath) {
        // Deletes the one path given; for a folder, File.delete succeeds only when it is empty.
        // The upload callback uses it to remove a single uploaded log.
        File dir = new File(filePath);
        if (dir.exists()) {
            dir.delete();
        }
    }

    /**
     * 检查是否存在错误日志
     *
     * @param context
     */
    public static void checkException(Context context, String uploadUrl) {
        // No upload starts unless e has set the flag, even if the folder already holds files.
        boolean hasException = SysSharePres.getInstance().getBoolean("hasException");
        if (hasException) {
            File dic = new File(EXCRPTION_PATH);
            if (!dic.exists()) {
                return;
            }
            List<File> excrptionFileList = Arrays.asList(dic.listFiles());
            if (!excrptionFileList.isEmpty()) {
                for (File file : excrptionFileList) {
                    // Every file in the folder is uploaded, not only the current day's, and each
                    // upload gets its own callback bound to that file's path.
                    uploadExceotion(file.getAbsolutePath(), uploadUrl);
                }
            }
        }
    }

    /**
     * 上传异常
     *
     * @param filePath
     */
    public static void uploadExceotion(String filePath, String uploadUrl) {
        File file = new File(filePath);
        // 9002: the upload type of error files
        UploadHelper.doUploadFile(uploadUrl, "9002", new ExceptionUploadCallback(filePath), file);
    }

    /**
     * 文件上传回调
     */
    public static class ExceptionUploadCallback extends UploadCallback {
        /**
         * 上传文件路径
         */
        private String filePath;

        public ExceptionUploadCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The parent's response handling runs before the file is removed.
            super.onResponse(call, response);
            // The file is deleted only when the attachmentid header is non-empty; otherwise it
            // stays in the folder and is sent again by the next checkException.
            if (StringUtil.isNotEmpty(response.headers().get("attachmentid"))) {
                clearException(filePath);
            }
        }
    }
}
