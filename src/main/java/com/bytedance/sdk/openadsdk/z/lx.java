/*
 * Tracks whether the app is in the foreground by counting activities between their start and stop
 * callbacks, and remembers the most recently resumed activity. Once it is registered as the
 * application's lifecycle callbacks, each start raises the count and clears the background flag,
 * and each stop lowers it and sets the flag when the count reaches zero. An optional listener
 * hears both transitions. The background flag is static, so every instance shares it.
 */
package com.bytedance.sdk.openadsdk.z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

class lx implements Application.ActivityLifecycleCallbacks {
    // true once every started activity has been stopped
    private static volatile boolean inBackground;
    /**
     * Held weakly so a stored activity can still be garbage-collected; after that, readers get
     * null.
     */
    private volatile WeakReference<Activity> lastResumedActivity;

    /**
     * Two starts followed by one stop leave this at 1, so the app counts as foreground until the
     * second stop.
     */
    private int startedCount = 0;
    private Listener listener;

    public interface Listener {
        // called whenever an activity starts
        void dv();

        // called when the last started activity stops
        void lx();
    }

    /**
     * Before any activity has started or stopped this returns false, the default of the static
     * boolean.
     */
    public Boolean lx() {
        return inBackground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        inBackground = false;
        if (listener != null) {
            listener.dv();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastResumedActivity = new WeakReference<>(activity);
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Only the step to zero fires the callback. With two activities started, the first stop
        // takes the count from 2 to 1 and does nothing.
        if (startedCount == 0) {
            inBackground = true;
            if (listener != null) {
                listener.lx();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Returns null when no activity has been resumed yet or the referenced one has been collected.
     */
    public Activity dv() {
        if (lastResumedActivity == null) {
            return null;
        }
        return lastResumedActivity.get();
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, since both callbacks check
     * for null.
     */
    public void lx(Listener listener) {
        this.listener = listener;
    }
}
