/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. Which accounts the signed-in user has bound.
 */
package com.quickgame.android.sdk.bean;

public class QGUserBindInfo {

    private final boolean bindFacebook;

    public QGUserBindInfo(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public boolean isBindFacebook() {
        return bindFacebook;
    }
}
