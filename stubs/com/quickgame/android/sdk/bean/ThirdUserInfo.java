/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. The signed-in user's bound Facebook profile; each value is null while none is bound.
 */
package com.quickgame.android.sdk.bean;

import com.quickgame.android.sdk.QuickGameManager;

public class ThirdUserInfo {

    private final QuickGameManager sdk = QuickGameManager.getInstance();

    public String getFBUid() {
        QGUserData user = sdk.getUser();
        return user == null ? null : user.getFBUid();
    }

    public String getFBUserName() {
        return sdk.getFbUserName();
    }

    public String getFBGender() {
        return sdk.getFbUserGender();
    }

    public String getFBPicUrl() {
        return sdk.getFbUserPic();
    }
}
