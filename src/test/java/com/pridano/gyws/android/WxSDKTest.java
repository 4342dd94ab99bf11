/*
 * Tests WxSDK against the real WeChat SDK. Before each test init runs and the static wxApi field
 * is swapped for a proxy that records each call and forwards it. Login and pay are checked by the
 * request objects recorded, the login code by replaying WeChat's response through MMessageActV2
 * into WXEntryActivity, and the refresh broadcast by the registerApp call it causes.
 */
package com.pridano.gyws.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pridano.gyws.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login and pay on the real WeChat SDK; WeChat itself is not installed, so the SDK refuses
 * to send.
 */
public class WxSDKTest extends UnityTest {
    private final List<Object> handedToApi = new ArrayList<>();

    /** Wraps the API that init made, to see what WxSDK hands it; every call still reaches the SDK. */
    @Before
    public void initAndWatchApi() throws Exception {
        WxSDK.getInstance().init();
        Field field = WxSDK.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        IWXAPI real = (IWXAPI) field.get(null);
        // The field is static, so get and set take null; because every call is forwarded, WxSDK
        // still gets the real results.
        field.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            // sendReq is recorded as its request object, any other call as its method name and
            // first argument.
            handedToApi.add(method.getName().equals("sendReq") ? args[0] : method.getName() + " " + args[0]);
            return method.invoke(real, args);
        }));
    }

    @Test
    public void loginCodeReachesGetLoginCodeThroughWXEntryActivity() {
        WxSDK.getInstance().login();
        // The first recorded call is the login request.
        SendAuth.Req req = (SendAuth.Req) handedToApi.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("login", req.state);

        // WeChat's answer, sent the way WeChat sends it to the app's .wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        // The content carries WxSDK.APP_ID, the id WXEntryActivity also gives createWXAPI.
        args.content = "weixin://sendresp?appid=" + WxSDK.APP_ID;
        // send only starts an activity from main; building WXEntryActivity with that intent
        // delivers the response, and setup runs onCreate's handleIntent.
        assertTrue(MMessageActV2.send(main, args));
        Intent callback = shadowOf(main).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        assertEquals("wx-code-1", WxSDK.getInstance().getLoginCode());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payHandsThePrepayOrderToWeChat() {
        // partnerId and packageValue come from WxSDK itself; the other fields are pay's arguments
        // in order.
        WxSDK.getInstance().pay("prepay-7", "nonce-7", "1700000000", "sign-7");
        PayReq req = (PayReq) handedToApi.get(0);
        assertEquals(List.of(WxSDK.APP_ID, "YOUR_WX_PARTNER_ID", "prepay-7", "Sign=WXPay", "nonce-7", "1700000000", "sign-7"),
                List.of(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheAppAgain() {
        // setPackage makes the broadcast explicit to this app; idling delivers it to the receiver
        // WxSDK set up.
        main.sendBroadcast(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP).setPackage(main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The exact list shows the broadcast caused one registerApp call and nothing else.
        assertEquals(List.of("registerApp " + WxSDK.APP_ID), handedToApi);
    }
}
