/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. Debug lines are written only while debug mode is on; it is on until setDebugMod(false).
 */
package com.quickgame.android.sdk.utils.log;

import android.util.Log;

public class QGLog {

    private static boolean debugMod = true;

    public static void setDebugMod(boolean on) {
        debugMod = on;
    }

    public static void d(String tag, String message) {
        if (debugMod) {
            Log.d(tag, message);
        }
    }
}
