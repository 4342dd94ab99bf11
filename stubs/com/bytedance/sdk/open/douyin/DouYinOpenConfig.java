package com.bytedance.sdk.open.douyin;

/** Stand-in for the Douyin open SDK's config (the SDK is not served here). */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
