package com.dranolix.android.zkbiobl.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by MyApplication next to the analytics settings. Activity tracking and the background
 * time-out are done by BaseApplication; the analytics stand-in has no per-page hooks, so nothing is
 * done here.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The application is not kept, because none of the callbacks needs it.
     */
    AppLifecycleCallbacks(MyApplication application) {
    }

    /**
     * Every callback is empty. The interface requires all of them to be present.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
