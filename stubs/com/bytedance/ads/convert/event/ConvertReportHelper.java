/*
 * Nothing leaves the device here, unlike the real SDK, which uploads these events.
 */
package com.bytedance.ads.convert.event;

import android.util.Log;

/** Stand-in for ByteDance's conversion events: each one is reported as a log line, tag "BDConvert". */
public class ConvertReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("BDConvert", "register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String orderId, String currency, boolean isSuccess, int amount) {
        Log.i("BDConvert", "purchase type=" + contentType + " name=" + contentName + " id=" + contentId
                + " count=" + contentNumber + " order=" + orderId + " currency=" + currency
                + " success=" + isSuccess + " amount=" + amount);
    }
}
