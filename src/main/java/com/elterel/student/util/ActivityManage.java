/*
 * Holds a static list of activities and finishes them together. The first time addActivity runs,
 * it registers one lifecycle callback on the application, which drops each activity from the list
 * when that activity is destroyed; clearActivity finishes whatever remains and empties the list.
 */
package com.elterel.student.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow so the last step can close them all at once.
 */
public class ActivityManage {

    private static List<Activity> activityList = new ArrayList<>();

    /**
     * Static flag, so the callback is registered only once per process, whichever activity is
     * added first.
     */
    private static boolean callbacksRegistered = false;

    public static void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    activityList.remove(a);
                }
            });
            callbacksRegistered = true;
        }
        // The contains check keeps an activity from being listed twice when it is added again.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every registered screen that is still open and forgets them all.
     */
    public static void clearActivity() {
        for (Activity activity : activityList) {
            // Activities that are already finishing are skipped rather than finished a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
