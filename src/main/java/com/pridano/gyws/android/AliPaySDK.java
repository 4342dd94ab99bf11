/*
 * Starts an Alipay payment and reports the outcome to the Unity object CSharpBridge. Pay() runs
 * PayTask.payV2 on a new thread, then posts the result map through a Handler. The handler's
 * handleMessage emits a success event when resultStatus is "9000" and a failure event for any
 * other status.
 */
package com.pridano.gyws.android;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class AliPaySDK
{
    public static final String TAG = "Swordash";
    private static AliPaySDK mInstace=null;
    /**
     * A Handler built without arguments binds to the looper of the thread that creates this
     * object, so payment results are handled on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {   
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
        	
            // Only the exact status "9000" counts as success; every other status emits
            // ALI_PAY_FAILED.
            if(result.get("resultStatus").equals("9000"))
            {
                UnityPlayer.UnitySendMessage("CSharpBridge","Emit","ALI_PAY_SUCCESS");
            }
            else
            {
                UnityPlayer.UnitySendMessage("CSharpBridge","Emit","ALI_PAY_FAILED");
            }
        }
    };;
    
    public static AliPaySDK getInstance(){
        if (mInstace == null) {
            mInstace = new AliPaySDK();
        }
        return mInstace;
    }
    public AliPaySDK() {

    }    
    public void Pay(final String orderInfo){      
        Runnable payRunnable = () ->  
        {      
            PayTask alipay = new PayTask(UnityPlayer.currentActivity);
            Map<String, String> result = alipay.payV2(orderInfo,true);   
            Message msg = new Message();      
            msg.obj = result;      
            // Hands the map back to the handler's thread rather than calling Unity from the worker
            // thread.
            mHandler.sendMessage(msg);      
        };      
        Thread payThread = new Thread(payRunnable);      
        payThread.start();      
    }
}
