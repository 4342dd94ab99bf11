package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent class (the SDK and QQ are not served here). login starts
 * QQ's login screen for a result; QQ's answer is that activity result, read by
 * onActivityResultData: extra "response" holds the JSON answer, "error_message" (and
 * "error_code") an error, and a result that is not RESULT_OK a cancel. A session is valid only
 * with an open id and a token whose expiry has not passed.
 */
public class Tencent {
    public static final String ACTION_LOGIN = "com.tencent.qq.action.LOGIN";
    private static boolean permissionGranted;
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Null without the user's permission or without an app id. */
    public static Tencent createInstance(String appId, Context context) {
        if (!permissionGranted || appId == null || appId.isEmpty()) {
            return null;
        }
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = expiresIn == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra("app_id", appId).putExtra("scope", scope);
        activity.startActivityForResult(intent, Constants.REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra("error_message")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_message")));
        } else {
            try {
                listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra("response"))));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response: " + e.getMessage()));
            }
        }
        return true;
    }
}
