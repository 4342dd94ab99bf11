package com.bytedance.sdk.openadsdk.z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Counts activities that are started but not yet stopped, to tell when the app has gone to the
 * background. The listener hears every start, but only the stop that brings the count back to
 * zero.
 */
class lx implements Application.ActivityLifecycleCallbacks {
    // true once every started activity has been stopped
    private static volatile boolean lx;
    /**
     * Weak, so a finished activity is never kept alive by this field. Set on resume and never
     * cleared here.
     */
    private volatile WeakReference<Activity> z;

    private int dv = 0;
    private lx_2 zl;

    public interface lx_2 {
        // called whenever an activity starts
        void dv();

        // called when the last started activity stops
        void lx();
    }

    public Boolean lx() {
        return lx;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dv++;
        lx = false;
        if (zl != null) {
            zl.dv();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        z = new WeakReference<>(activity);
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        dv--;
        if (dv == 0) {
            lx = true;
            if (zl != null) {
                zl.lx();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Returns null if no activity has resumed yet or the last one was collected.
     */
    public Activity dv() {
        if (z == null) {
            return null;
        }
        return z.get();
    }

    public void lx(lx_2 listener) {
        this.zl = listener;
    }
}
