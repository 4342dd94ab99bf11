/*
 * Wraps the WeChat OpenSDK for login and payment requests from Unity. init creates the static
 * IWXAPI and registers the app id, and a broadcast receiver registers the id again whenever the
 * refresh action arrives. login and pay send their requests through that API, so init must run
 * first. loginCode is only stored here and holds whatever was last passed to setLoginCode.
 */
package com.pridano.gyws.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WxSDK {
    public static final String APP_ID = "YOUR_WX_APP_ID"; // 填应用AppId
    private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID"; // 填应用PartnerId

    private static WxSDK mInstace;

    /**
     * Static and shared with the anonymous receiver below, which reads it when the broadcast
     * arrives.
     */
    private static IWXAPI wxApi;

    public String loginCode = null;

    public static WxSDK getInstance() {
        if (mInstace == null) {
            mInstace = new WxSDK();
        }

        return mInstace;
    }

    public void init() {
        regToWx();
    }

    /**
     * Each call registers another receiver on the current activity; none of them is unregistered
     * here.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, APP_ID, true);

        // 将应用的appId注册到微信
        wxApi.registerApp(APP_ID);

        // 动态监听微信启动广播进行注册到微信
        ContextCompat.registerReceiver(UnityPlayer.currentActivity,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // 将该app注册到微信
                        wxApi.registerApp(APP_ID);
                    }
                },
                new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP),
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back with the auth response, which lets the handler match the
        // response to this request.
        req.state = "login";
        wxApi.sendReq(req);
    }

    public void pay(String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq payReq = new PayReq();
        payReq.appId = APP_ID;

        payReq.partnerId = PARTNER_ID;
        payReq.prepayId = prepayId;
        // Fixed package value; only the prepay id, nonce, timestamp and signature change per
        // order, and they are passed through unchanged.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;

        wxApi.sendReq(payReq);
    }

    public String getLoginCode() {
        return this.loginCode;
    }

    public void setLoginCode(String code) {
        this.loginCode = code;
    }
}
