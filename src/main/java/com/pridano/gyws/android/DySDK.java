/*
 * Starts a Douyin authorization from Unity and holds a login code for the game to read. init()
 * configures the factory with the client key and creates the API against the current Unity
 * activity. login() then requests the user_info scope with state "login". The code is filled only
 * by setLoginCode, so getLoginCode returns null until that is called.
 */
package com.pridano.gyws.android;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.unity3d.player.UnityPlayer;

public class DySDK
{
    public String loginCode;
    private static DySDK mInstace=null;
    private static final String APP_ID="YOUR_DOUYIN_CLIENT_KEY";
    /**
     * Static and assigned only in init(), so calling login() before init() finds it null.
     */
    private static DouYinOpenApi dyApi;
    
    public static DySDK getInstance(){
        if (mInstace == null) {
            mInstace = new DySDK();
        }
        return mInstace;
    }
    public DySDK() {
        loginCode=null;
    }    
    public void init(){
        DouYinOpenApiFactory.init(new DouYinOpenConfig(APP_ID));
        dyApi = DouYinOpenApiFactory.create(UnityPlayer.currentActivity);
    }
    public void login(){
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "login";
        // Only launches the request. The resulting code is stored separately, through
        // setLoginCode.
        dyApi.authorize(request);
    }
    
    public String getLoginCode()
    {
        return loginCode;
    }
    public void setLoginCode(String code)
    {
        loginCode = code;
    }
}
