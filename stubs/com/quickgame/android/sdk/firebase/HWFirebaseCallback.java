/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. What the game hears of push tokens and pushes.
 */
package com.quickgame.android.sdk.firebase;

import com.google.firebase.messaging.RemoteMessage;

public interface HWFirebaseCallback {

    void onGetToken(boolean success, String token);

    void onNewToken(String token);

    void onMessageReceived(RemoteMessage remoteMessage);
}
