/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. It has no screens: login signs in this device's guest, the user centre flips the Facebook
 * binding, and billing always answers unpaid. Each call is written to the log (tag
 * "QuickGameManager"); the lifecycle calls are debug lines, shown only while QGLog's debug mode is on.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.FirebaseManager;
import com.quickgame.android.sdk.firebase.HWFirebaseCallback;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class QuickGameManager {

    private static final String TAG = "QuickGameManager";
    private static QuickGameManager instance;

    private SDKCallback sdkCallback;
    private QGUserBindCallback userBindCallback;
    private HWFirebaseCallback firebaseCallback;
    private boolean initSucceeded;
    private QGUserData user;
    private final Map<String, QGRoleInfo> roles = new HashMap<>();

    protected QuickGameManager() {
    }

    public static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder component);

        void onLogout();

        void onGooglePlaySub(String productId, String purchaseToken, boolean purchase, boolean autoRenewing);
    }

    public interface QGUserBindCallback {
        void onexitUserCenter();

        void onBindInfoChanged(String checkType, boolean isOn, QGUserBindInfo data);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderID, String orderNo, String custominfo, String productId);

        void onPayFailed(String orderID, String orderNo, String message);

        void onPayCancel(String orderID, String orderNo, String message);
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.d(TAG, "init productCode=" + productCode);
        sdkCallback = callback;
        initSucceeded = productCode != null && !productCode.isEmpty();
        callback.onInitFinished(initSucceeded);
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        if (!initSucceeded) {
            sdkCallback.onLoginFinished(null, new QGUserHolder(0));
            return;
        }
        SharedPreferences device = device(activity);
        String uid = device.getString("uid", null);
        boolean newUser = uid == null;
        if (newUser) {
            uid = String.valueOf(100000 + new Random().nextInt(900000));
            device.edit().putString("uid", uid).apply();
        }
        user = new QGUserData(uid, UUID.randomUUID().toString(), newUser, device.getBoolean("facebook", false));
        sdkCallback.onLoginFinished(user, new QGUserHolder(1));
    }

    public QGUserData getUser() {
        return user;
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout uid=" + (user == null ? null : user.getUid()));
        user = null;
        sdkCallback.onLogout();
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
        Log.d(TAG, "pay " + orderInfo + " " + roleInfo);
        callback.onPayFailed(UUID.randomUUID().toString(), orderInfo.getProductOrderId(),
                "billing is not available here: no payment was taken");
    }

    public void submitRoleInfo(String uid, QGRoleInfo roleInfo) {
        Log.d(TAG, "submitRoleInfo uid=" + uid + " " + roleInfo);
        roles.put(uid, roleInfo);
    }

    public void updateRoleInfo(boolean isCreate, QGRoleInfo roleInfo) {
        String uid = user == null ? null : user.getUid();
        Log.d(TAG, "updateRoleInfo " + isCreate + " uid=" + uid + " " + roleInfo);
        roles.put(uid, roleInfo);
    }

    public void callFacebookShare(Activity activity, String serverId, String roleId) {
        Log.d(TAG, "callFacebookShare serverId=" + serverId + " roleId=" + roleId);
    }

    public void shareToTwitter(Activity activity, String content, String url, String image) {
        Log.d(TAG, "shareToTwitter content=" + content + " url=" + url + " image=" + image);
    }

    public void shareToLine(Activity activity, String image, String title, String description) {
        Log.d(TAG, "shareToLine image=" + image + " title=" + title + " description=" + description);
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    public void enterUserCenter(Activity activity) {
        Log.d(TAG, "enterUserCenter");
        if (user != null) {
            boolean bound = user.getFBUid() == null;
            device(activity).edit().putBoolean("facebook", bound).apply();
            user.setBindFacebook(bound);
            userBindCallback.onBindInfoChanged("facebook", bound, new QGUserBindInfo(bound));
        }
        userBindCallback.onexitUserCenter();
    }

    public String getFbUserName() {
        return facebookUid() == null ? null : "Guest " + user.getUid();
    }

    public String getFbUserGender() {
        return facebookUid() == null ? null : (Long.parseLong(user.getUid()) % 2 == 0 ? "male" : "female");
    }

    public String getFbUserPic() {
        return facebookUid() == null ? null : "https://graph.facebook.com/" + facebookUid() + "/picture";
    }

    private String facebookUid() {
        return user == null ? null : user.getFBUid();
    }

    public void setFirbMsgCallback(Activity activity, HWFirebaseCallback callback) {
        firebaseCallback = callback;
        String token = UUID.randomUUID().toString().replace("-", "");
        callback.onNewToken(token);
        callback.onGetToken(true, token);
    }

    public FirebaseManager getFirebaseManager(Activity activity) {
        return new FirebaseManager(activity, firebaseCallback);
    }

    private static SharedPreferences device(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public void onCreate(Activity activity) {
        QGLog.d(TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        QGLog.d(TAG, "onStart " + activity);
    }

    public void onResume(Activity activity) {
        QGLog.d(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        QGLog.d(TAG, "onPause " + activity);
    }

    public void onStop(Activity activity) {
        QGLog.d(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        QGLog.d(TAG, "onDestroy " + activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QGLog.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QGLog.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
