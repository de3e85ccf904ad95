package com.quanetia.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application: keeps the single instance, tracks the live activities so they can be finished
 * together, and detects when the app goes to the background and when it comes back after more than
 * the backstage time-out.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    /**
     * Bound to the main looper so finishActivities can post from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Started, not yet stopped activities; 1 -> 0 means the app went to the background. */
    private int startedCount = 0;
    /** The last stop was a configuration change, so the next start is the same screen coming back. */
    private boolean changingConfigurations = false;
    /** elapsedRealtime when the app went to the background, or -1 while it is in the foreground. */
    private long backgroundTime = -1;
    /** Milliseconds in the background after which onBackstageTimeOut runs; 0 turns it off. */
    private int backstageTimeOut = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this runs, getInstance and getContext return null.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public void setBackstageTimeOut(int millis) {
        backstageTimeOut = millis;
    }

    /**
     * Called when the app comes back to the foreground after more than the backstage time-out;
     * activity is the one being started.
     */
    protected void onBackstageTimeOut(Activity activity) {
    }

    /**
     * Called when the last started activity stops, i.e. the app goes to the background.
     */
    public void onEnterBackground() {
    }

    /**
     * Finishes every live activity.
     */
    public void exitApp() {
        finishActivities(null);
    }

    /**
     * Finishes every live activity whose class simple name is not activitySimpleName. It may be
     * called from any thread; the activities are finished on the main thread.
     */
    public void finishActivitiesExcept(String activitySimpleName) {
        finishActivities(activitySimpleName);
    }

    private void finishActivities(final String exceptSimpleName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Activity> live;
                synchronized (activities) {
                    // A copy is iterated so a destroy that removes from the list cannot break the
                    // loop; finish is called without the lock.
                    live = new ArrayList<>(activities);
                }
                for (Activity activity : live) {
                    // With a null name equals is always false, so exitApp finishes every activity.
                    if (!activity.getClass().getSimpleName().equals(exceptSimpleName)) {
                        activity.finish();
                    }
                }
            }
        });
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Lifecycle callbacks run on the main thread, so these counters need no lock.
            startedCount++;
            // Rotation: the stop sees isChangingConfigurations, so 1 -> 0 records no background
            // time; this start then skips the check and clears the flag. Example: time-out 60000,
            // backgrounded at 1000, started at 62000: away 61000 > 60000 triggers; started at
            // 61000 it would not.
            if (startedCount == 1 && !changingConfigurations && backgroundTime >= 0) {
                long away = SystemClock.elapsedRealtime() - backgroundTime;
                // Cleared before the check, so one background period triggers at most one
                // time-out.
                backgroundTime = -1;
                if (backstageTimeOut > 0 && away > backstageTimeOut) {
                    onBackstageTimeOut(activity);
                }
            }
            changingConfigurations = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            changingConfigurations = activity.isChangingConfigurations();
            if (startedCount == 0 && !changingConfigurations) {
                // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so
                // away is the real time spent in the background.
                backgroundTime = SystemClock.elapsedRealtime();
                onEnterBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
