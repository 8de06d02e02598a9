/*
 * Starts the app the way Android does: the manifest's Application, then the activity named by the
 * launch intent. It saves a picture of the first screen and checks that the guide comes first. The
 * guide test then pages to the end, closes it into the main screen and confirms a second start
 * skips straight past it.
 */
package com.elterel.student;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.elterel.student.activity.GuideActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.app.XXApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's Application, then its launcher activity, as Android would; saves the screen as
 * target/start-screen.png and prints the activity's name. Run it alone with `mvn -B test -Dtest=StartAppTest`.
 */
public class StartAppTest extends AppTest {

    @Test
    public void startsTheLauncherFromTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application created from the manifest must be XXApp.
        assertTrue(app instanceof XXApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the launch intent's component and must be an
        // Activity.
        Class<? extends Activity> clazz = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clazz, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as it is after setup; draw paints the view into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality argument is ignored because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + ", screen saved to " + png.getAbsolutePath());
        assertEquals(GuideActivity.class, activity.getClass());
    }

    @Test
    public void guideClosesOnItsLastPageIntoTheMainScreenAndIsNotShownAgain() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Closing on the first page starts nothing.
        guide.findViewById(R.id.btn_close).performClick();
        // Idling one second of main-looper time lets any delayed start run before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Page 2 is the last page; closing there opens MainActivity and finishes the guide.
        pager.setCurrentItem(2);
        guide.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Once the guide has been closed, starting it again goes straight on to MainActivity.
        GuideActivity again = start(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
