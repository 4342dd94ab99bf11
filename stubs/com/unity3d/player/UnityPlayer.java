package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player (the engine is not rebuilt). It holds the current activity and
 * writes each message for the game as one log line, tag "Unity": object.method(message).
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unlike Unity, no game object receives it.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
