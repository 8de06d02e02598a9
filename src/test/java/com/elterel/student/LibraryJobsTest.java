/*
 * Tests the library's crash log and log file as the app uses them. The crash test writes a log
 * through `ExceptionUtil.e` into `EXCRPTION_PATH`, named after user, device model and date.
 * `checkException` is then called twice: first with an upload address the server refuses, after
 * which the file must survive, then with the real attachment address, after which the file must be
 * gone and its bytes stored on the server. The log-file test switches on `IS_LOG_OUT` before
 * logging in and then reads every file under `LOG_ROOT`.
 */
package com.elterel.student;

import android.os.Build;

import com.elterel.base.BaseConfig;
import com.elterel.base.exception.ExceptionUtil;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.FileUtil;
import com.elterel.student.app.AppSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** Crash log and log file: the library's calls as the app makes them. */
public class LibraryJobsTest extends AppTest {

    @Test
    public void crashLogNamesDeviceAndUserAndIsClearedOnlyOnceTheServerHasIt() throws Exception {
        loginAs("13800006401");
        // Old crash logs are removed so only the one written below exists. `listFiles` gives null
        // when the directory is missing, hence the empty array.
        File[] old = new File(ExceptionUtil.EXCRPTION_PATH).listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        // What the crash handler records before it ends the process (so the handler itself is not run here).
        new ExceptionUtil().e(new IllegalStateException("测试崩溃"));
        // Expected name: user id, `Build.MODEL` and today's date, joined by underscores, with
        // `.txt`.
        File log = new File(ExceptionUtil.EXCRPTION_PATH, AppSession.getUserid() + "_" + Build.MODEL + "_"
                + DateUtil.getCurrent(DateUtil.FORMAT_DATE) + ".txt");
        byte[] bytes = Files.readAllBytes(log.toPath());
        String text = new String(bytes, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("用户Id：" + AppSession.getUserid()) && text.contains("手机号码：13800006401")
                && text.contains("IllegalStateException: 测试崩溃"));

        ExceptionUtil.checkException(RuntimeEnvironment.getApplication(), BaseConfig.URL + "attach/none");
        // About half a second of checks: 25 rounds of idling the main looper and sleeping 20 ms.
        // The log must exist after every round.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            assertTrue("a refused upload keeps the log", log.exists());
        }
        ExceptionUtil.checkException(RuntimeEnvironment.getApplication(), BaseConfig.URL + BaseConfig.ATTACH_UPLOAD_URL);
        waitFor(() -> !log.exists());
        // The uploaded content must match the log byte for byte.
        assertArrayEquals(bytes, server.upload(server.lastUploadId()));
    }

    @Test
    public void withLoggingOnTheRequestLinesAndRepliesGoToTheLogFile() throws Exception {
        // A static switch, set before login so the login request is written to the log file.
        BaseConfig.IS_LOG_OUT = true;
        loginAs("13800007001");
        // The login body carries the phone number as `servnum`.
        waitFor(() -> logText().contains("\"servnum\":\"13800007001\""));
        assertTrue(logText().contains("D/MyTAG:  OkHttp: --> POST " + BaseConfig.URL + BaseConfig.API_URL));
    }

    private static String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        // Concatenates every file in the log directory. `listFiles` order is unspecified, but only
        // `contains` checks use the result.
        for (File file : new File(FileUtil.LOG_ROOT).listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }
}
