package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/** Stand-in for the Douyin open SDK's factory: it keeps the client key that init is given. */
public class DouYinOpenApiFactory {
    private static String clientKey;

    public static boolean init(DouYinOpenConfig config) {
        clientKey = config.clientKey;
        return clientKey != null && !clientKey.isEmpty();
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity, clientKey);
    }
}
