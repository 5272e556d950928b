/*
 * Stand-in for Unity's player (the Unity engine is not rebuilt here). UnitySendMessage logs what
 * it gets as one line under the tag "Unity" and prints it, so a run and a test can read every
 * message the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unlike Unity, calls no method on any GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String param) {
        String line = "UnitySendMessage " + gameObject + "." + method + "(" + param + ")";
        Log.i("Unity", line);
        System.out.println(line);
    }
}
