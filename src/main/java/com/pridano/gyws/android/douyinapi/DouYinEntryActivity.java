/*
 * Receives callbacks from the Douyin open SDK after an authorization request. The SDK's
 * handleIntent parses each incoming intent and calls onResp, or onErrorIntent for data it cannot
 * read. A response of type 2 is treated as an authorization result: its code is stored in DySDK
 * and a DY_LOGIN event is sent to Unity. The activity then finishes.
 */
package com.pridano.gyws.android.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.pridano.gyws.android.DySDK;
import com.unity3d.player.UnityPlayer;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    private static final String TAG = "Swordash";

    private DouYinOpenApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = DouYinOpenApiFactory.create(this);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest one rather than the one the
        // activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 2) {
            onLoginResp((Authorization.Response)resp);
        }
        finish();
    }

    private void onLoginResp(Authorization.Response resp) {
        // The code is stored before the success check, so a failed response also overwrites the
        // earlier code.
        DySDK.getInstance().setLoginCode(resp.authCode);

        if (resp.isSuccess()) {
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "DY_LOGIN_SUCCESS|" + resp.authCode);
        } else {
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "DY_LOGIN_FAILED|登录失败");
        }
    }


    @Override
    public void onErrorIntent(Intent intent) {
        // 错误数据
        UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "DY_LOGIN_FAILED|登录失败");
        finish();
    }
}
