/*
 * Checks the upgrade flow end to end by changing the upgrade info the test server returns and then
 * starting MainActivity or SettingsActivity. publish records the server's original info once per
 * test and overwrites its version fields, and unpublish writes the recorded values back after the
 * test. forgetEarlierChecks resets the process-wide UpgradeHelper and FileDownLoad singletons
 * before each test, so that a check left from an earlier test does not count as running. The
 * download tests take the service the dialog started and run it by hand, then read the dialog, the
 * toast, the notification and the install intent.
 */
package com.elterel.student;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elterel.base.download.DownLoadService;
import com.elterel.base.download.FileDownLoad;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.my.SettingsActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upgrade check (at start, from Settings) and the download it starts. */
public class UpgradeJobsTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so this starts as null and stays null when a test
     * publishes nothing.
     */
    private JsonObject published;

    /**
     * UpgradeHelper and FileDownLoad live for the whole JVM: an earlier test's check may still count as running.
     * FileUtil's folders were fixed by the first test, so external storage stays there (as on a phone).
     */
    @Before
    public void forgetEarlierChecks() throws Exception {
        // Points Robolectric's external storage at the parent of FileUtil.FILE_ROOT, so the
        // folders already chosen for FileUtil are on that storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.FILE_ROOT).getParentFile().toPath());
        Field call = UpgradeHelper.class.getDeclaredField("upgradecall");
        call.setAccessible(true);
        // Clearing upgradecall and calling init again makes the helper report that it is not
        // checking.
        call.set(UpgradeHelper.getInstance(), null);
        UpgradeHelper.getInstance().init();
        FileDownLoad.getInstance().init();
    }

    @After
    public void unpublish() {
        if (published != null) {
            // Each saved property is written back over the value publish put on the live object.
            for (Map.Entry<String, com.google.gson.JsonElement> e : published.entrySet()) {
                server.upgradeInfo().add(e.getKey(), e.getValue());
            }
        }
    }

    /** The backend offers this version from now on (the app is version 176). */
    private void publish(int code, int dataCode, boolean force, String downloadPath) {
        // The copy is taken only on the first call, so a second publish within the same test does
        // not record already-changed values as the original.
        if (published == null) {
            published = server.upgradeInfo().deepCopy();
        }
        JsonObject info = server.upgradeInfo();
        info.addProperty("version-code", code);
        // For example, code 177 gives "2.177", which is the suffix the dialog title checks look
        // for.
        info.addProperty("version-name", "2." + code);
        info.addProperty("version-datacode", dataCode);
        info.addProperty("upgrade-force", force);
        info.addProperty("downloadurl", server.baseUrl() + downloadPath);
    }

    @Test
    public void startOffersANewerVersionResetsTheGuideReloadsTheDictionaryAndRemembersAnIgnoredVersion() throws Exception {
        // Version 177 is newer than the app's 176, so starting the app must show the dialog, reset
        // the guide version to 0, and store and load dictionary version 7.
        publish(177, 7, false, "upgrade/student-177.apk");
        AppSession.setGuideVersion(1);
        start(MainActivity.class);
        waitFor(() -> inDialog("学生帮版本更新2.177") != null);
        assertNotNull(inDialog("发现新版本，是否立即下载更新？\n修复已知问题"));
        assertEquals(0, AppSession.getGuideVersion());
        assertEquals(7, AppSession.getDictitemVersion());
        waitFor(() -> !DictitemDataUtil.getDictitem().getDictiemsByDictcode("REFUND_REASON").isEmpty());

        // Ignoring 177 closes the dialog. On the next start the dictionary still moves to data
        // code 8, but 177 is no longer offered.
        inDialog("忽略此版本").performClick();
        assertNull(inDialog("学生帮版本更新2.177"));
        publish(177, 8, false, "upgrade/student-177.apk");
        start(MainActivity.class);
        waitFor(() -> AppSession.getDictitemVersion() == 8);
        assertNull(inDialog("学生帮版本更新2.177"));

        // The same version as the app offers nothing and leaves the guide version alone. With no
        // dialog to wait for, the test waits for the check to finish instead.
        publish(176, 8, false, "upgrade/student-176.apk");
        AppSession.setGuideVersion(1);
        start(MainActivity.class);
        waitFor(() -> UpgradeHelper.getInstance().isNotChecking());
        assertEquals(1, AppSession.getGuideVersion());
        assertNull(inDialog("学生帮版本更新2.176"));
    }

    @Test
    public void settingsChecksOnDemandEvenAnIgnoredVersionAndAForcedUpgradeOffersOnlyExit() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);
        // Before anything is published, a check on demand only shows the up-to-date toast.
        settings.findViewById(R.id.fv_version_update).performClick();
        waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Version 178 is marked as ignored and its upgrade is forced. Settings still offers it,
        // and the dialog has no ignore button, only an exit that finishes the screen.
        publish(178, 1, true, "upgrade/student-178.apk");
        SysSharePres.getInstance().putInt("ignore_update_version", 178);
        AppSession.setGuideVersion(1);
        settings.findViewById(R.id.fv_version_update).performClick();
        waitFor(() -> inDialog("学生帮版本更新2.178") != null);
        assertNull(inDialog("忽略此版本"));
        assertEquals(0, AppSession.getGuideVersion());
        inDialog("退出").performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void downloadIsSavedNotifiedAndInstalledFromTheBroadcastTheNotificationAndTheDialog() throws Exception {
        publish(179, 1, false, "upgrade/student-179.apk");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> inDialog("学生帮版本更新2.179") != null);
        inDialog("下载").performClick();
        // Robolectric's network is mobile: the app asks before downloading.
        assertNotNull(inDialog("您当前正在非WIFI网络状态下，是否继续下载？"));
        // The second "下载" is the button of the non-Wi-Fi confirmation that the first click opened.
        inDialog("下载").performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        runDownloadService();

        // installIntent consumes the started activities it reads, so each later wait sees only
        // intents started after this one.
        waitFor(() -> installIntent() != null);
        File apk = new File(FileUtil.CLIENT_ROOT, "student-179.apk");
        // The saved file must hold exactly the body served for the download path.
        assertEquals("stand-in package /upgrade/student-179.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertNotNull(inDialog("下载成功"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Sending the single notification's content intent must start the install intent again.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        waitFor(() -> installIntent() != null);

        inDialog("安装").performClick();
        Intent install = installIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent views the package in the download folder with the APK MIME type.
        assertTrue(install.getData().toString().endsWith("/elterel/download/student-179.apk"));
    }

    @Test
    public void aFailedDownloadIsReportedAndOffersARetry() throws Exception {
        // The test expects the download from this path to fail.
        publish(180, 1, false, "missing/student-180.apk");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> inDialog("学生帮版本更新2.180") != null);
        inDialog("下载").performClick();
        inDialog("下载").performClick();
        runDownloadService();

        // A failure is reported three ways: by the dialog with a retry button, by a toast, and by
        // the notification's text. No install intent is started.
        waitFor(() -> inDialog("下载异常") != null);
        assertNotNull(inDialog("重新下载"));
        waitFor(() -> "下载异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(installIntent());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载异常", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }

    /**
     * Drains the started-activity queue up to and including the first ACTION_VIEW intent,
     * discarding others, and returns null when none is left.
     */
    private static Intent installIntent() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the service the dialog started, as Android would. */
    private static void runDownloadService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // The service is built with the captured intent and then created and started with flags 0
        // and start id 1.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
    }
}
