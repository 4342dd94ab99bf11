/*
 * Connects the game to TapTap login through the Unity bridge. init() sets up the SDK with a client
 * id and token. login() reuses an account the SDK already reports as signed in; otherwise it
 * starts a login for the public_profile scope. Either way it keeps the account and sends
 * TAPTAP_LOGIN_SUCCESS or TAPTAP_LOGIN_FAILED to CSharpBridge. getOpenId and isLogin read the kept
 * account, and a failure or cancel leaves a message for getLoginError.
 */
package com.pridano.gyws.android;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.unity3d.player.UnityPlayer;

public class TapTapSDK
{
    public static final String TAG = "Swordash";
    private static TapTapSDK mInstace=null;
    private String loginErrorMsg;
    private TapTapAccount tapTapAccount;

    public static TapTapSDK getInstance(){
        if (mInstace == null) {
            mInstace = new TapTapSDK();
        }
        return mInstace;
    }
    public void init(String clientId, String clientToken){
        TapTapSdkOptions opt = new TapTapSdkOptions(
            clientId,
            clientToken,
            0
        );
        TapTapSdk.init(UnityPlayer.currentActivity.getApplicationContext(), opt);
    }
    /**
     * Returns the account's union id, and null until a login has stored an account.
     */
    public String getOpenId(){
        if(tapTapAccount==null)
            return null;
        return tapTapAccount.getUnionId();
    }
    /**
     * True only when an account is kept and it has a non-null union id.
     */
    public boolean isLogin(){
        if(tapTapAccount==null || tapTapAccount.getUnionId()==null)
            return  false;
        else
            return true;
    }

    public void login(){
        TapTapAccount currentUser= TapTapLogin.getCurrentTapAccount();
        // An existing session signs in without showing any login UI and emits the same success
        // event as a fresh login.
        if(currentUser!=null){
            tapTapAccount=currentUser;
            UnityPlayer.UnitySendMessage("CSharpBridge","Emit","TAPTAP_LOGIN_SUCCESS");
        }else{
            String[] scopes = new String[] {"public_profile"};

            TapTapLogin.loginWithScopes(UnityPlayer.currentActivity, scopes, new TapTapCallback<TapTapAccount>() {
                @Override
                public void onSuccess(TapTapAccount token) {
                    tapTapAccount=token;
                    UnityPlayer.UnitySendMessage("CSharpBridge","Emit","TAPTAP_LOGIN_SUCCESS");
                }

                @Override
                public void onFail(TapTapException exception) {
                    // Failure and cancel emit the same event; only the stored message tells them
                    // apart, and the exception's details are not kept.
                    loginErrorMsg="登录失败";
                    UnityPlayer.UnitySendMessage("CSharpBridge","Emit","TAPTAP_LOGIN_FAILED");
                }

                @Override
                public void onCancel() {
                    loginErrorMsg="登录取消";
                    UnityPlayer.UnitySendMessage("CSharpBridge","Emit","TAPTAP_LOGIN_FAILED");
                }
            });
        }
    }
    public void logout(){
        TapTapLogin.logout();
    }
    public String getLoginError(){
        return loginErrorMsg;
    }
}
