/*
 * Covers QQ login and group join through TencentSDK. login starts Tencent's login activity for a
 * result from main, and loginAnsweredWith feeds QQ's answer back with receiveResult. A good answer
 * emits success and saves token and expiry in the qq preferences, which a separate instance picks
 * up on init so its login skips QQ; missing fields, error codes, cancellation and an empty app id
 * each emit a failure with its text.
 */
package com.pridano.gyws.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** QQ login and group join: QQ's answers come back as activity results into MainActivity. */
public class TencentSDKTest extends UnityTest {
    /** Starts a login and gives QQ's answer to the screen it started. */
    private void loginAnsweredWith(int resultCode, Intent answer) {
        TencentSDK.getInstance().init("1101");
        TencentSDK.getInstance().login();
        // getNextStartedActivityForResult removes the intent it returns, so each call sees only
        // the login just started.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, started.intent.getAction());
        // receiveResult hands the answer to main's onActivityResult together with the original
        // request.
        shadowOf(main).receiveResult(started.intent, resultCode, answer);
    }

    private static Intent response(String json) {
        // QQ's answer carries its JSON under the extra response.
        return new Intent().putExtra("response", json);
    }

    @Test
    public void loginSavesTheSessionThatTheNextLaunchRestores() {
        // A positive expires_in makes the saved expiry, stored as a string, later than the current
        // time in milliseconds.
        loginAnsweredWith(Activity.RESULT_OK, response("{\"openid\":\"OPEN1\",\"access_token\":\"T1\",\"expires_in\":\"7776000\"}"));
        assertEquals("QQ_LOGIN_SUCCESS|OPEN1", lastEmitted());
        assertTrue(TencentSDK.getInstance().isLogin());
        assertEquals("OPEN1", TencentSDK.getInstance().getOpenId());
        SharedPreferences saved = main.getSharedPreferences("qq", 0);
        assertEquals("T1", saved.getString("token", null));
        assertTrue(Long.parseLong(saved.getString("expires", null)) > System.currentTimeMillis());

        // A separate instance initialised with the same app id is expected to find the saved
        // session.
        TencentSDK nextLaunch = new TencentSDK();
        nextLaunch.init("1101");
        nextLaunch.login();
        assertEquals("QQ_LOGIN_SUCCESS|OPEN1", lastEmitted());
        // Null shows the saved session answered login without starting QQ.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // logout is expected to clear the saved session, so a newer instance starts logged out and
        // login goes back to QQ.
        nextLaunch.logout();
        TencentSDK launchAfterLogout = new TencentSDK();
        launchAfterLogout.init("1101");
        assertFalse(launchAfterLogout.isLogin());
        nextLaunch.login();
        assertEquals(Tencent.ACTION_LOGIN, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void failedLoginsAreReported() {
        // An empty openid, and then a missing access_token, each fail with the generic text.
        loginAnsweredWith(Activity.RESULT_OK, response("{\"openid\":\"\",\"access_token\":\"T\",\"expires_in\":\"60\"}"));
        assertEquals("QQ_LOGIN_FAILED|登录失败", lastEmitted());
        loginAnsweredWith(Activity.RESULT_OK, response("{\"openid\":\"OPEN2\",\"expires_in\":\"60\"}"));
        assertEquals("QQ_LOGIN_FAILED|登录失败", lastEmitted());
        assertFalse(TencentSDK.getInstance().isLogin());

        // An error_code answer passes its error_message to the game and to getLoginError.
        loginAnsweredWith(Activity.RESULT_OK, new Intent().putExtra("error_code", 110).putExtra("error_message", "网络错误"));
        assertEquals("QQ_LOGIN_FAILED|网络错误", lastEmitted());
        assertEquals("网络错误", TencentSDK.getInstance().getLoginError());
        // RESULT_CANCELED with no data gives the cancel text.
        loginAnsweredWith(Activity.RESULT_CANCELED, null);
        assertEquals("QQ_LOGIN_FAILED|取消登录", lastEmitted());

        // An empty app id makes init fail, so login reports the init error and the getters stay
        // empty.
        TencentSDK.getInstance().init("");
        TencentSDK.getInstance().login();
        assertEquals("QQ_LOGIN_FAILED|腾讯SDK初始化失败", lastEmitted());
        assertFalse(TencentSDK.getInstance().isLogin());
        assertNull(TencentSDK.getInstance().getOpenId());
    }

    @Test
    public void joinGroupOpensTheGroupLinkWithTheKey() {
        TencentSDK.getInstance().joinGroup("KEY42");
        Intent view = shadowOf(main).getNextStartedActivity();
        // The group link is URL-encoded inside the url parameter; %26k%3D is &k=, so the key ends
        // it.
        assertTrue(view.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(view.getDataString().endsWith("%26k%3DKEY42"));
    }
}
