/*
 * Passes every intent that starts or reaches this activity to a WeChat API made in onCreate with
 * WxSDK.APP_ID. Only an auth response changes app state, by handing its code to WxSDK's singleton,
 * and every response closes the activity.
 */
package com.pridano.gyws.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridano.gyws.android.WxSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat callbacks. A login response's code is stored in WxSDK, then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxSDK.APP_ID, false);
        try {
            // An intent that can't be handled is only printed, so creation still completes.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WxSDK.getInstance().setLoginCode(((SendAuth.Resp) resp).code);
        }
        // finish runs for every response, not only login ones, so the screen closes after any
        // answer.
        finish();
    }
}
