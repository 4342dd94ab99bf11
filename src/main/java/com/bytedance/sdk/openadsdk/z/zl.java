package com.bytedance.sdk.openadsdk.z;

import android.app.Application;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.function.Function;

/**
 * Dispatches requests keyed by the operation code stored under -99999987.
 */
public final class zl implements Function {

    private volatile static zl lx;
    private final lx z;
    private z dv;

    @Override
    public Object apply(Object o) {
        return lx((SparseArray) o);
    }

    private zl() {
        z = new lx();
    }

    /**
     * Double-checked lazy singleton. The volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static zl lx() {
        if (lx == null) {
            synchronized (zl.class) {
                if (lx == null) {
                    lx = new zl();
                }
            }
        }
        return lx;
    }

    /**
     * Routes both lifecycle events of the lx tracker to the forwarder. This replaces any earlier
     * listener.
     */
    private void lx(dv forwarder) {
        z.lx(new lx.lx_2() {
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
        // Unboxes the code stored under -99999987, so a missing key throws NullPointerException.
        // Unknown codes return null.
        int operationId = (Integer) params.get(-99999987);
        switch (operationId) {
            case -99999986:
                SparseArray<Object> resp = new SparseArray<>();
                resp.put(10000, 5);
                return resp;
            case 14:
                return z.dv();
            case 2:
                return z.lx();
            case 3:
                return TTAppContextHolder.getContext();
            case 9:
                // A non-Function argument is ignored and leaves any earlier listener in place.
                Object arg = params.get(0);
                if (arg instanceof Function) {
                    lx(new dv((Function) arg));
                }
                return null;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // all of these are served by the function registered under 4
                if (dv == null) {
                    return null;
                }
                Function<SparseArray<Object>, Object> service = dv.lx(4);
                if (service == null) {
                    return null;
                }
                return service.apply(params);
            case 10:
                if (dv == null) {
                    return null;
                }
                // Unboxes key 0, so a missing entry throws NullPointerException once a registry is
                // set.
                return dv.lx((Integer) params.get(0));
            default:
                return null;
        }
    }

    /**
     * These callbacks must be registered with the Application before lx() or dv() report anything.
     */
    public Application.ActivityLifecycleCallbacks dv() {
        return z;
    }

    public void lx(z registry) {
        this.dv = registry;
    }
}
