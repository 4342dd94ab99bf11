/*
 * Wraps the BDConvert conversion-reporting library for Unity. init() sets it up with a default
 * config against the current Unity activity. The two report methods send registration and purchase
 * events and log a line under the Swordash tag.
 */
package com.pridano.gyws.android;

import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.unity3d.player.UnityPlayer;

public class ByteDanceSDK
{
    public static final String TAG = "Swordash";
    private static ByteDanceSDK mInstace =null;
    
    public static ByteDanceSDK getInstance(){
        if (mInstace == null) {
            mInstace = new ByteDanceSDK();
        }
        return mInstace;
    }
    public void init(){
        // UnityPlayer.currentActivity must already be set when init() runs, because both the
        // context and the third argument come from it.
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        //1.创建初始化参数
        BDConvertConfig config = new BDConvertConfig();
        //2.初始化SDK
        BDConvert.INSTANCE.init(context, config, UnityPlayer.currentActivity);
    }
      
    public void onPlayerRegist(String method)
    {
        // The flag passed is always true, whatever the method string.
        ConvertReportHelper.onEventRegister(method, true);
        Log.i(TAG,"onPlayerRegist");
    }
    public void onPlayerPurchase(String content_type, String content_name, String content_id,String order_id,boolean isSuccess,int content_num)
    {
        // Always reports an amount of 1 and a fixed currency string. Only the type, name, id,
        // order id, success flag and quantity come from the caller.
        ConvertReportHelper.onEventPurchase(content_type,content_name,content_id,1,order_id,"\uffe5",isSuccess,content_num);
        Log.i(TAG,"onPlayerPurchase");
    }
}
