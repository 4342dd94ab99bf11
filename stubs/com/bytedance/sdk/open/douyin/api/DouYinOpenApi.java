package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Stand-in for the Douyin open SDK's API (the SDK and the Douyin app are not here). authorize
 * hands the request to the Douyin app as an intent; the app answers by starting the caller's
 * douyinapi.DouYinEntryActivity with the extras below, which handleIntent turns into a response.
 */
public class DouYinOpenApi {
    public static final String ACTION_AUTHORIZE = "com.ss.android.douyin.action.AUTHORIZE";
    public static final String EXTRA_TYPE = "douyin.type";
    public static final String EXTRA_ERROR_CODE = "douyin.error_code";
    public static final String EXTRA_AUTH_CODE = "douyin.auth_code";
    public static final String EXTRA_STATE = "douyin.state";
    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean authorize(Authorization.Request request) {
        if (clientKey == null || clientKey.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(ACTION_AUTHORIZE)
                .putExtra("client_key", clientKey)
                .putExtra("scope", request.scope)
                .putExtra(EXTRA_STATE, request.state)
                .putExtra("caller", activity.getPackageName());
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** False, after onErrorIntent, for an intent that carries no response. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(EXTRA_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        int type = extras.getInt(EXTRA_TYPE);
        BaseResp resp;
        if (type == Authorization.Response.TYPE) {
            Authorization.Response auth = new Authorization.Response();
            auth.authCode = extras.getString(EXTRA_AUTH_CODE);
            resp = auth;
        } else {
            resp = new BaseResp(type);
        }
        resp.errorCode = extras.getInt(EXTRA_ERROR_CODE);
        handler.onResp(resp);
        return true;
    }
}
