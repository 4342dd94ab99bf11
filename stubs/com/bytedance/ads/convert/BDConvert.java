/*
 * init only logs package and activity; config is ignored.
 */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

/**
 * Stand-in for ByteDance's conversion SDK (not served here; its ad network is not rebuilt). init
 * writes what it is given as a log line, tag "BDConvert".
 */
public class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    public void init(Context context, BDConvertConfig config, Activity activity) {
        Log.i("BDConvert", "init " + context.getPackageName() + " activity=" + activity.getClass().getName());
    }
}
