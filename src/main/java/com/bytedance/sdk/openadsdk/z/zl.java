/*
 * Routes requests, passed as a SparseArray whose key -99999987 holds an integer operation code, to
 * a small set of handlers: activity tracking, the app context, forwarding of foreground changes
 * and lookups in a function registry. One lazily created instance owns a single lx tracker, and
 * dv() exposes that tracker's lifecycle callbacks so they can be registered. A registry must be
 * supplied through lx(z) before the registry-backed codes return anything but null. Unknown codes
 * return null.
 */
package com.bytedance.sdk.openadsdk.z;

import android.app.Application;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.function.Function;

/**
 * Dispatches requests keyed by the operation code stored under -99999987.
 */
public final class zl implements Function {

    /**
     * volatile lets the double-checked locking in lx() publish a fully constructed instance.
     */
    private volatile static zl instance;
    private final lx tracker;
    private z registry;

    @Override
    public Object apply(Object o) {
        // Casts the argument, so an input that is not a SparseArray throws ClassCastException.
        return lx((SparseArray) o);
    }

    private zl() {
        tracker = new lx();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static zl lx() {
        if (instance == null) {
            synchronized (zl.class) {
                if (instance == null) {
                    instance = new zl();
                }
            }
        }
        return instance;
    }

    /**
     * Installs a tracker listener that replaces any earlier one. Each activity start calls
     * forwarder.dv(), and the last stop calls forwarder.lx().
     */
    private void setForwarder(dv forwarder) {
        tracker.lx(new lx.Listener() {
            @Override
            public void dv() {
                forwarder.dv();
            }

            @Override
            public void lx() {
                forwarder.lx();
            }
        });
    }

    public Object lx(SparseArray<Object> params) {
        // The key must hold an Integer; if the key is missing, unboxing throws
        // NullPointerException.
        int operationId = (Integer) params.get(-99999987);
        switch (operationId) {
            case -99999986:
                // Answers with a new array that maps key 10000 to 5.
                SparseArray<Object> resp = new SparseArray<>();
                resp.put(10000, 5);
                return resp;
            case 14:
                return tracker.dv();
            case 2:
                return tracker.lx();
            case 3:
                return TTAppContextHolder.getContext();
            case 9:
                Object arg = params.get(0);
                // Any argument that is not a Function is ignored, and the current listener stays
                // in place.
                if (arg instanceof Function) {
                    setForwarder(new dv((Function) arg));
                }
                return null;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // all of these are served by the function registered under 4
                if (registry == null) {
                    return null;
                }
                // Codes 4 through 8 all pass the whole params array to the same function, so
                // telling them apart is left to that function.
                Function<SparseArray<Object>, Object> service = registry.lx(4);
                if (service == null) {
                    return null;
                }
                return service.apply(params);
            case 10:
                if (registry == null) {
                    return null;
                }
                // Returns the function stored under the integer at key 0 itself, not the result of
                // applying it.
                return registry.lx((Integer) params.get(0));
            default:
                return null;
        }
    }

    public Application.ActivityLifecycleCallbacks dv() {
        return tracker;
    }

    public void lx(z registry) {
        this.registry = registry;
    }
}
