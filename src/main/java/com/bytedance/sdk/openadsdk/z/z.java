/*
 * Keeps one function per int key in a SparseArray; registering a key again replaces the earlier
 * function, and lookups return whatever is stored now.
 */
package com.bytedance.sdk.openadsdk.z;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * The registry that the ad SDK hands in with zl.lx(z): functions keyed by an int.
 */
public class z {
    /**
     * SparseArray maps int keys without boxing them.
     */
    private final SparseArray<Function<SparseArray<Object>, Object>> functions = new SparseArray<>();

    public void lx(int key, Function<SparseArray<Object>, Object> function) {
        functions.put(key, function);
    }

    /**
     * Returns null when nothing is registered under key.
     */
    public Function<SparseArray<Object>, Object> lx(int key) {
        return functions.get(key);
    }
}
