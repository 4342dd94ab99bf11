package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK's holder of the app context (the ad SDK is not served here). */
public class TTAppContextHolder {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
