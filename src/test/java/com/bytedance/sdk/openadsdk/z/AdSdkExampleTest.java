/*
 * Drives the object that zl.lx() returns the way the ad SDK does, with parameters in a
 * SparseArray. The first test wires context, lifecycle callbacks, a registry and a listener, then
 * checks each operation's answer. The second checks what null, missing and wrong inputs give.
 */
package com.bytedance.sdk.openadsdk.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The example of what the ad SDK does with the dispatcher: it sets the app context,
 * registers the lifecycle callbacks, hands in a registry and calls apply with operation codes.
 * Each call and its answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExampleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();

    private static Object call(int code, Object arg) {
        SparseArray<Object> params = new SparseArray<>();
        // A null arg leaves key 0 unset, so call(n, null) sends only the operation code.
        params.put(-99999987, code);
        if (arg != null) {
            params.put(0, arg);
        }
        Object answer = zl.lx().apply(params);
        System.out.println("apply(" + code + (arg == null ? "" : ", " + arg) + ") -> " + answer);
        return answer;
    }

    @Test
    public void adSdkLoadsTheDispatcher() {
        TTAppContextHolder.setContext(app);
        app.registerActivityLifecycleCallbacks(zl.lx().dv());
        z registry = new z();
        // The function echoes the code it was given, so the answer to op 6 proves the params were
        // forwarded to key 4 unchanged.
        registry.lx(4, params -> "served by 4: op " + params.get(-99999987));
        zl.lx().lx(registry);
        // heard::add returns a Boolean, so it fits Function<Object, Object>; every value passed in
        // is recorded.
        call(9, (Function<Object, Object>) heard::add);

        assertEquals(5, ((SparseArray<?>) call(-99999986, null)).get(10000));
        assertSame(app, call(3, null));
        assertEquals("served by 4: op 6", call(6, null));
        assertSame(registry.lx(4), call(10, 4));

        // Both are set up, so the second is the latest resumed activity, which op 14 is expected
        // to return.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), call(14, null));
        // Stopping only the first leaves one started activity, so op 2 still answers false.
        first.pause().stop();
        assertEquals(false, call(2, null));
        second.pause().stop();
        assertEquals(true, call(2, null));
        // One false per start, then true after the second stop, when no started activity remains.
        assertEquals(List.of(false, false, true), heard);
    }

    @Test
    public void nullAndErrorPaths() {
        // The cast picks the z overload; with no registry, ops 5, 10 and the unknown 12345 all
        // give null.
        zl.lx().lx((z) null);
        assertNull(call(5, null));
        assertNull(call(10, null));
        assertNull(call(12345, null));
        // Params without an operation code are expected to throw.
        assertThrows(NullPointerException.class, () -> zl.lx().lx(new SparseArray<>()));

        zl.lx().lx(new z());
        assertNull(call(7, null));
        // With an empty registry op 7 gives null, but op 10 without an argument throws.
        assertThrows(NullPointerException.class, () -> call(10, null));

        app.registerActivityLifecycleCallbacks(zl.lx().dv());
        call(9, (Function<Object, Object>) heard::add);
        // A non-function argument must not replace the listener: heard still gets both events
        // below.
        call(9, "not a function");
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // One activity gives false when it starts and true when it stops.
        assertEquals(List.of(false, true), heard);
    }
}
