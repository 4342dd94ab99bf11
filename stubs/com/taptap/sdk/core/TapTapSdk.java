package com.taptap.sdk.core;

import android.content.Context;

/** Stand-in for the TapTap SDK's entry point: it keeps the options that init is given. */
public class TapTapSdk {
    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }
}
