/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. A signed-in guest of this device; the Facebook uid is set only while Facebook is bound.
 */
package com.quickgame.android.sdk.bean;

public class QGUserData {

    private final String uid;
    private final String token;
    private final boolean newUser;
    private boolean bindFacebook;

    public QGUserData(String uid, String token, boolean newUser, boolean bindFacebook) {
        this.uid = uid;
        this.token = token;
        this.newUser = newUser;
        this.bindFacebook = bindFacebook;
    }

    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public String getUid() {
        return uid;
    }

    public String getFBUid() {
        return bindFacebook ? "10" + uid : null;
    }

    public String getGoogleUid() {
        return null;
    }

    public String getdisplayUid() {
        return "G" + uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return "guest";
    }

    public boolean isGuest() {
        return true;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
