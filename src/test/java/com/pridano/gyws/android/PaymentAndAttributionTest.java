/*
 * Runs an Alipay payment on the real SDK, then injects a paid result into AliPaySDK's handler, and
 * checks the attribution lines ByteDanceSDK logs through the BDConvert class.
 */
package com.pridano.gyws.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Alipay pay on the real SDK (no Alipay app, no network here) and ad attribution. */
public class PaymentAndAttributionTest extends UnityTest {
    @Test
    public void aliPayResultBecomesTheGameEvent() throws Exception {
        // Alipay refuses a request that comes within seconds of the device's start as a repeat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AliPaySDK.getInstance().Pay("app_id=2021000000000000&method=alipay.trade.app.pay&sign=x");
        // The result arrives on the main looper from another thread, so the loop sleeps and drains
        // the looper up to 100 times, about 10 seconds, until a message reaches the game.
        for (int i = 0; i < 100 && lastEmitted() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ALI_PAY_FAILED", lastEmitted());

        // the answer Alipay gives for a paid order, handed to the handler as the pay thread does
        Field field = AliPaySDK.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(AliPaySDK.getInstance());
        handler.sendMessage(Message.obtain(handler, 0, Map.of("resultStatus", "9000", "result", "{}", "memo", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ALI_PAY_SUCCESS", lastEmitted());
    }

    @Test
    public void registerAndPurchaseAreReported() {
        ByteDanceSDK.getInstance().init();
        ByteDanceSDK.getInstance().onPlayerRegist("wechat");
        // Neither count=1 nor the ￥ currency is passed in; both come from ByteDanceSDK, as the
        // third log line shows.
        ByteDanceSDK.getInstance().onPlayerPurchase("gem", "60 gems", "gem60", "order-9", true, 6);
        // This first line comes from BDConvert.init, which logs the package and the activity
        // class.
        assertEquals("init com.pridano.gyws.android activity=" + MainActivity.class.getName(), logged("BDConvert").get(0));
        assertEquals("register method=wechat success=true", logged("BDConvert").get(1));
        assertEquals("purchase type=gem name=60 gems id=gem60 count=1 order=order-9 currency=￥ success=true amount=6",
                logged("BDConvert").get(2));
    }
}
