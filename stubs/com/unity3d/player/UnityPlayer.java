/*
 * Stand-in for the Unity engine's player, which cannot run here. The view is an empty frame, and
 * each message sent to the game is written to the log (tag "Unity") so a run shows what reaches it.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
