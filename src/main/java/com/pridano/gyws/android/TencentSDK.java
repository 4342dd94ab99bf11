/*
 * Bridges the Tencent login SDK to Unity: init creates the Tencent instance and restores a saved
 * session from the "qq" preferences. login then either reports an already valid session or opens
 * the SDK login UI, and LoginUiListener receives the outcome, stores it and reports it. Every
 * result reaches Unity as an "Emit" message to the CSharpBridge object, in the form EVENT|payload.
 * init must run first; until it succeeds, login reports a failure, getOpenId returns null and
 * isLogin returns false. The host activity must forward onActivityResult so the SDK can deliver
 * the login result to the listener.
 */
package com.pridano.gyws.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class TencentSDK {
    public static final String TAG="Swordash";
    private Tencent mTencent = null;
    private LoginUiListener loginListener;
    private String loginErrorMsg;

    private static TencentSDK mInstace;

    /**
     * Lazily creates one shared instance on the first call; later calls return the same object and
     * its state.
     */
    public static TencentSDK getInstance() {
        if(mInstace == null) {
            mInstace = new TencentSDK();
        }

        return mInstace;
    }

    private SharedPreferences preferences = null;

    /**
     * Handles a successful SDK response. A missing openid, access_token or expires_in key throws
     * JSONException, which the catch turns into a failure event, and an empty openid is also
     * reported as a failure.
     */
    private void onLoginResult(JSONObject values) {
        try {
            String openId = values.getString("openid");
            String token = values.getString("access_token");
            String expiresIn = values.getString("expires_in");
            if (!openId.isEmpty()) {
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(token, expiresIn);
                UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_SUCCESS|" + openId);
                // Persisting runs after the success event, and commit writes synchronously, so the
                // session is stored before the method returns.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("openId", openId);
                editor.putString("token", token);
                // Saved as the absolute expiry time in ms, so a later launch keeps the same end.
                editor.putString("expires", String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000));
                editor.commit();
            } else {
                UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_FAILED|登录失败");
            }
        } catch (Exception e) {
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_FAILED|登录失败");
        }
    }

    /**
     * An inner class, so its callbacks can write loginErrorMsg of the owning instance; onComplete
     * assumes the SDK passes a JSONObject.
     */
    private class LoginUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            onLoginResult((JSONObject) response);
        }

        @Override
        public void onError(UiError e) {
            Log.i(TAG, "onError" + e);
            loginErrorMsg = e.errorMessage;
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_FAILED|" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel");
            loginErrorMsg = "取消登录";
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_FAILED|取消登录");
        }

        @Override
        public void onWarning(int code) {
            Log.i(TAG, "onWarning" + code);
        }
    }

    public void init(String appId) {
        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance(appId, UnityPlayer.currentActivity.getApplicationContext());
        // On failure the method returns before loginListener and preferences are set, so later
        // login calls report a failure without touching either.
        if (mTencent == null) {
            Log.e(TAG, "QQ登录初始化失败" + appId);
            return;
        }

        loginListener = new LoginUiListener();

        preferences = UnityPlayer.currentActivity.getSharedPreferences("qq", Context.MODE_PRIVATE);
        String openId = preferences.getString("openId", null);
        String token = preferences.getString("token", null);
        String expires = preferences.getString("expires", null);
        // Restores the session from the last successful login; when nothing was saved, all three
        // reads are null and the instance gets null values.
        mTencent.setOpenId(openId);
        // Converts the stored expiry time back to remaining seconds. If the saved time is
        // 3,600,000 ms after now, 3,600,000 / 1000 gives "3600"; a time already past gives a
        // negative count.
        mTencent.setAccessToken(token, expires == null ? null : String.valueOf((Long.parseLong(expires) - System.currentTimeMillis()) / 1000));
    }

    public String getOpenId() {
        if(mTencent == null) {
            return null;
        }
        return mTencent.getOpenId();
    }

    /**
     * Counts the user as logged in whenever an openid is set, including one restored in init,
     * without the isSessionValid check that login uses.
     */
    public boolean isLogin() {
        if (mTencent == null) {
            return false;
        }
        return mTencent.getOpenId() != null;
    }

    public void login() {
        if (mTencent == null) {
            loginErrorMsg = "腾讯SDK初始化失败";
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_FAILED|腾讯SDK初始化失败");
            return;
        }

        // A valid session skips the UI and emits success at once with the current openid;
        // otherwise the result arrives later through loginListener.
        if (mTencent.isSessionValid()) {
            UnityPlayer.UnitySendMessage("CSharpBridge", "Emit", "QQ_LOGIN_SUCCESS|" + mTencent.getOpenId());
        } else {
            mTencent.login(UnityPlayer.currentActivity, "get_user_info", loginListener);
        }
    }

    /**
     * Only login requests are passed to the SDK; other request codes are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    public void logout() {
        // Does nothing when no session is valid, so the saved values of an expired session stay in
        // preferences.
        if (mTencent != null && mTencent.isSessionValid()) {
            mTencent.logout(UnityPlayer.currentActivity);
            // Drops the saved session too, so the next launch does not restore it.
            preferences.edit().clear().commit();
        }
    }

    public void joinGroup(String key) {
        Log.i(TAG, "joinGroup:" + key);
        Intent intent = new Intent();
        // The key is appended as is at the end of the link's query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // If no installed app handles the link, the exception from startActivity is swallowed
            // and nothing is shown.
            UnityPlayer.currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the last message set by onError, onCancel or a login attempt before a successful
     * init; a later successful login does not clear it.
     */
    public String getLoginError() {
        return this.loginErrorMsg;
    }
}
