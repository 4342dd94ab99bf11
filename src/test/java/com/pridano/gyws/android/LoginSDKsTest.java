/*
 * Checks Douyin and TapTap logins through their SDK singletons, with main from UnityTest as the
 * screen. Douyin's answer is replayed as an intent to DouYinEntryActivity; TapTap's is scripted
 * ahead with TapTapLogin.answerNextLogin. Outcomes are read from the messages sent to the game,
 * the SDK getters and the TapTap log lines.
 */
package com.pridano.gyws.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.pridano.gyws.android.douyinapi.DouYinEntryActivity;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Douyin and TapTap logins. */
public class LoginSDKsTest extends UnityTest {
    /** The Douyin app's answer, delivered to the entry activity; true when the activity finished. */
    private boolean douyinAnswers(int type, int errorCode, String authCode) {
        // main serves only as the Context for the explicit intent; the extras use DouYinOpenApi's
        // keys.
        Intent answer = new Intent(main, DouYinEntryActivity.class)
                .putExtra(DouYinOpenApi.EXTRA_TYPE, type)
                .putExtra(DouYinOpenApi.EXTRA_ERROR_CODE, errorCode)
                .putExtra(DouYinOpenApi.EXTRA_AUTH_CODE, authCode);
        // setup runs create through resume, so the answer has been handled before isFinishing is
        // read.
        return Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup().get().isFinishing();
    }

    @Test
    public void douyinLoginStoresTheAuthCode() {
        DySDK.getInstance().init();
        DySDK.getInstance().login();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(DouYinOpenApi.ACTION_AUTHORIZE, request.getAction());
        assertEquals("user_info", request.getStringExtra("scope"));
        assertEquals("login", request.getStringExtra(DouYinOpenApi.EXTRA_STATE));

        // Type 2 with error 0 counts as success, and the game gets the event and code joined by |.
        assertTrue(douyinAnswers(2, 0, "dy-code-1"));
        assertEquals("DY_LOGIN_SUCCESS|dy-code-1", lastEmitted());
        assertEquals("dy-code-1", DySDK.getInstance().getLoginCode());
    }

    @Test
    public void douyinFailureAndOtherResponses() {
        // Error -2 emits a failure with a fixed text, yet the auth code is still stored.
        assertTrue(douyinAnswers(2, -2, "dy-code-2"));
        assertEquals("DY_LOGIN_FAILED|登录失败", lastEmitted());
        assertEquals("dy-code-2", DySDK.getInstance().getLoginCode());

        // Type 3 neither emits nor stores: the single message is the failure above, and the code
        // stays dy-code-2.
        assertTrue(douyinAnswers(3, 0, "dy-code-3"));
        assertEquals(1, emitted().size());
        assertEquals("dy-code-2", DySDK.getInstance().getLoginCode());
    }

    @Test
    public void tapTapLoginAndReuseOfTheCurrentAccount() {
        TapTapSDK.getInstance().init("client-id", "client-token");
        // The account answers the next loginWithScopes; the failure test shows true in the second
        // argument gives the cancel error.
        TapTapLogin.answerNextLogin(new TapTapAccount("union-1"), false);
        TapTapSDK.getInstance().login();
        assertEquals("TAPTAP_LOGIN_SUCCESS", lastEmitted());
        assertEquals("loginWithScopes [public_profile]", logged("TapTap").get(0));
        assertTrue(TapTapSDK.getInstance().isLogin());
        assertEquals("union-1", TapTapSDK.getInstance().getOpenId());

        // With an account already current, login emits success again without calling
        // loginWithScopes, so only one TapTap log line exists.
        TapTapSDK.getInstance().login();
        assertEquals(2, emitted().size());
        assertEquals(1, logged("TapTap").size());

        TapTapSDK.getInstance().logout();
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void tapTapFailureAndCancel() {
        TapTapSDK.getInstance().init("client-id", "client-token");
        // logout first leaves no current account; with nothing scripted, login fails with the
        // generic text.
        TapTapSDK.getInstance().logout();
        TapTapSDK.getInstance().login();
        assertEquals("TAPTAP_LOGIN_FAILED", lastEmitted());
        assertEquals("登录失败", TapTapSDK.getInstance().getLoginError());

        // A null account with true yields the cancel text instead.
        TapTapLogin.answerNextLogin(null, true);
        TapTapSDK.getInstance().login();
        assertEquals("TAPTAP_LOGIN_FAILED", lastEmitted());
        assertEquals("登录取消", TapTapSDK.getInstance().getLoginError());
    }
}
