/*
 * Robolectric tests that launch the app from its manifest, call B1YingYaoMainActivity's public
 * methods the way the Unity game does, and check each outcome through ShadowLog. Logs are read by
 * tag: "Unity" for messages sent back to the game, "QuickGameManager" for calls reaching the SDK,
 * "AppsFlyer" for events, and the activity's own tags. Each test starts from a fresh launch; some
 * replace the activity's sdkInstance with a QuickGameManager subclass to force a failed init or a
 * paid or cancelled purchase. Sign-in needs doInit before doLogin, an order login() keeps.
 */
package com.lantafen.b1_yingyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.utils.log.QGLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class B1YingYaoMainActivityTest {

    /**
     * roleLevel is a JSON number while the other fields are strings; the role tests still expect
     * it in QGRoleInfo as "12".
     */
    private static final String ROLE = "{\"roleId\":\"1001\",\"roleLevel\":12,\"roleName\":\"Ayla\","
            + "\"serverName\":\"S1\",\"vipLevel\":\"2\",\"serverId\":\"1\",\"rolePartyName\":\"Dawn\",\"roleBalance\":\"300\"}";
    /**
     * The order sits under "pay" and the role under "role"; amount is a string that the unpaid
     * test expects as the double 4.99.
     */
    private static final String PAY = "{\"pay\":{\"orderSubject\":\"60 gems\",\"productOrderId\":\"GAME-1\","
            + "\"extrasParams\":\"x=1\",\"goodsId\":\"gems_60\",\"amount\":\"4.99\",\"callback\":\"cb\"},\"role\":" + ROLE + "}";

    private ActivityController<? extends Activity> controller;
    private B1YingYaoMainActivity activity;

    @Before
    public void launch() throws Exception {
        // the SDK's debug mode is process state, which outlives a test here
        QGLog.setDebugMod(true);
        // setup() runs create, start and resume, so the SDK's onCreate, onStart and onResume lines
        // are logged before any test body.
        controller = UnityHostRun.launch();
        // The cast holds only while the manifest's launcher is B1YingYaoMainActivity; otherwise
        // every test fails here.
        activity = (B1YingYaoMainActivity) controller.get();
    }

    /**
     * Messages keep their logging order, so tests index from the front for the first calls and
     * from size() for the last.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message that reached the Unity object with this method name. */
    private static JSONObject unity(String method) throws Exception {
        // Unity messages are expected as "YingYaoSDK.<method> <json>"; for onLoginSuccess the
        // prefix is "YingYaoSDK.onLoginSuccess ".
        String prefix = "YingYaoSDK." + method + " ";
        String found = null;
        // No break: each later match overwrites the earlier one, so after two logins this returns
        // the second answer.
        for (String message : logs("Unity")) {
            if (message.startsWith(prefix)) {
                found = message.substring(prefix.length());
            }
        }
        // On failure the message lists everything Unity did receive.
        assertNotNull(method + " never reached Unity: " + logs("Unity"), found);
        return new JSONObject(found);
    }

    /**
     * QuickGameManager answers login with failure until init has succeeded, so doInit must come
     * first.
     */
    private String login() throws Exception {
        activity.doInit();
        activity.doLogin();
        return unity("onLoginSuccess").getString("uid");
    }

    @Test
    public void startsFromTheManifestAndRegistersWithTheSdk() {
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
        // Index 0 is onCreate, 1 onStart and 2 onResume, all from launch().
        assertTrue(logs("QuickGameManager").get(0).startsWith("onCreate"));
        assertTrue(logs("QuickGameManager").get(2).startsWith("onResume"));
        // QuickGameManager hands over a UUID with its dashes removed, 32 hex characters, which \w+
        // matches.
        assertTrue(logs("MainActivity").get(1).matches("token:\\w+"));
    }

    @Test
    public void initSucceedsAndTurnsSdkDebugLinesOff() throws Exception {
        activity.doInit();
        assertEquals("{\"ret\":\"0\"}", unity("onInitSuccess").toString());
        // Counted before pause: no new QuickGameManager line after pause means a successful init
        // switched QGLog's debug mode off.
        int lines = logs("QuickGameManager").size();
        controller.pause();
        assertEquals(lines, logs("QuickGameManager").size());
    }

    @Test
    public void failedInitKeepsDebugLinesAndLoginFails() throws Exception {
        // Set before doInit, so the activity must read sdkInstance at call time; an empty product
        // code makes init report false.
        activity.sdkInstance = new QuickGameManager() {
            @Override
            public void init(Activity activity, String productCode, SDKCallback callback) {
                super.init(activity, "", callback);
            }
        };
        activity.doInit();
        JSONObject fail = unity("onInitFail");
        assertEquals("1", fail.getString("ret"));
        assertEquals("init unknown error", fail.getString("mes"));
        // With init failed, login gets null user data, which must reach Unity as onLoginFailed
        // with ret "1".
        activity.doLogin();
        assertEquals("1", unity("onLoginFailed").getString("ret"));
        controller.pause();
        // onPause is still logged because the failed init left debug mode on.
        assertTrue(logs("QuickGameManager").get(logs("QuickGameManager").size() - 1).startsWith("onPause"));
    }

    @Test
    public void loginSignsInTheDeviceGuestAndKeepsItsUid() throws Exception {
        String uid = login();
        JSONObject first = unity("onLoginSuccess");
        // The first login on this device creates a guest whose uid is kept in SharedPreferences.
        assertEquals("true", first.getString("isnewuser"));
        assertEquals("true", first.getString("isguest"));
        assertEquals("guest", first.getString("logintype"));
        // QuickGameManager's display uid is "G" followed by the uid, e.g. G123456.
        assertTrue(first.getString("displayuid").contains(uid));
        // isNull is true for a missing key as well as a JSON null; no Facebook account is bound
        // yet.
        assertTrue(first.isNull("fid"));
        // The second login reads the stored uid: same user, not new, but a fresh random token.
        activity.doLogin();
        JSONObject second = unity("onLoginSuccess");
        assertEquals(uid, second.getString("uid"));
        assertEquals("false", second.getString("isnewuser"));
        assertFalse(first.getString("token").equals(second.getString("token")));
    }

    @Test
    public void logoutReachesUnity() throws Exception {
        login();
        activity.doLogout();
        assertEquals("{\"ret\":\"0\"}", unity("onLogout").toString());
    }

    @Test
    public void unpaidOrderFailsAndBadPayJsonSendsNothing() throws Exception {
        // Without goodsId the pay JSON is incomplete and nothing may reach Unity, not even
        // onPayFail.
        activity.doPay(PAY.replace("\"goodsId\":\"gems_60\",", ""));
        assertTrue(logs("Unity").isEmpty());
        activity.doPay(PAY);
        // QuickGameManager always fails billing here; a failure must reach Unity with ret "2",
        // while a cancel gives "1".
        JSONObject fail = unity("onPayFail");
        assertEquals("2", fail.getString("ret"));
        assertEquals("GAME-1", fail.getString("orderNo"));
        // "4.99" was parsed to the double amount, whose toString gives 4.99 again.
        assertTrue(logs("QuickGameManager").toString().contains("goodsId=gems_60, amount=4.99"));
    }

    /** A billing stand-in for the tests alone: it answers paid, or cancelled. */
    private static class Billing extends QuickGameManager {
        /**
         * Read on each pay call, so one instance can answer paid and then cancelled in one test.
         */
        boolean paid;

        @Override
        public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
            if (paid) {
                // The product order id returns as orderNo, so "GAME-1" from PAY appears in the
                // answer.
                callback.onPaySuccess("SDK-1", orderInfo.getProductOrderId(), "x=1", "gems_60");
            } else {
                callback.onPayCancel("SDK-1", orderInfo.getProductOrderId(), "cancelled");
            }
        }
    }

    @Test
    public void paidAndCancelledAnswersReachUnity() throws Exception {
        Billing billing = new Billing();
        activity.sdkInstance = billing;
        billing.paid = true;
        activity.doPay(PAY);
        JSONObject paid = unity("onPaySuccess");
        // productId must reach Unity as goodsId and custominfo as extraParams.
        assertEquals("gems_60", paid.getString("goodsId"));
        assertEquals("x=1", paid.getString("extraParams"));
        assertEquals("GAME-1", paid.getString("orderNo"));
        billing.paid = false;
        activity.doPay(PAY);
        assertEquals("1", unity("onPayFail").getString("ret"));
    }

    @Test
    public void submitRoleHandsTheSignedInUidAndRole() throws Exception {
        String uid = login();
        activity.submitRoleInfo(ROLE);
        // The exact line needs the uid from login and every role field set.
        assertTrue(logs("QuickGameManager").contains("submitRoleInfo uid=" + uid + " QGRoleInfo{roleId=1001, "
                + "roleLevel=12, roleName=Ayla, serverName=S1, vipLevel=2, serverId=1, rolePartyName=Dawn, roleBalance=300}"));
    }

    @Test
    public void updateRoleHandsTheRoleAndAnIncompleteRoleHasNothingSet() throws Exception {
        activity.updateRoleInfo(ROLE);
        // Dropping roleName must leave every QGRoleInfo field null, yet the role is still handed
        // to the SDK.
        activity.updateRoleInfo(ROLE.replace("\"roleName\":\"Ayla\",", ""));
        List<String> sdk = logs("QuickGameManager");
        // endsWith is used because the line also carries the isCreate flag and a null uid, as
        // nobody signed in.
        assertTrue(sdk.get(sdk.size() - 2).endsWith("roleName=Ayla, serverName=S1, vipLevel=2, serverId=1, "
                + "rolePartyName=Dawn, roleBalance=300}"));
        assertTrue(sdk.get(sdk.size() - 1).endsWith("QGRoleInfo{roleId=null, roleLevel=null, roleName=null, "
                + "serverName=null, vipLevel=null, serverId=null, rolePartyName=null, roleBalance=null}"));
    }

    @Test
    public void sharesReachTheSdk() {
        activity.callFacebookShare();
        activity.shareToTiwtter();
        activity.shareToLine();
        List<String> sdk = logs("QuickGameManager");
        assertEquals("callFacebookShare serverId=serverId roleId=roleId", sdk.get(sdk.size() - 3));
        assertTrue(sdk.get(sdk.size() - 2).startsWith("shareToTwitter content=This is a Twitter share test"));
        assertTrue(sdk.get(sdk.size() - 1).startsWith("shareToLine image= title=ShareTest"));
    }

    @Test
    public void userCentreBindsThenUnbindsFacebook() throws Exception {
        login();
        activity.callUserCenter();
        // "mainActivity" differs in case from "MainActivity", so the logs are separate; with no
        // Facebook uid yet, entering the user centre binds and then exits.
        assertEquals("绑定facebook", logs("mainActivity").get(0));
        // The Facebook uid is "10" plus the app uid: uid 123456 gives FBuid=10123456.
        assertTrue(logs("mainActivity").get(4).startsWith("FBuid=10"));
        assertEquals("退出用户中心", logs("mainActivity").get(5));
        // The binding is now on, so this entry unbinds; index 6 holds the unbind line and 7 the
        // exit line.
        activity.callUserCenter();
        assertEquals("解绑facebook", logs("mainActivity").get(6));
        assertEquals("退出用户中心", logs("mainActivity").get(7));
    }

    @Test
    public void facebookUserOfTheSignedInUserIsLogged() throws Exception {
        String uid = login();
        activity.callUserCenter();
        activity.getFBUser();
        List<String> facebook = logs("FacebookManager");
        assertEquals("nameGuest " + uid, facebook.get(1));
        // Gender follows the uid's parity: an even uid such as 123456 gives male, an odd one
        // female.
        assertTrue(facebook.get(2).matches("gender(male|female)"));
        assertTrue(facebook.get(3).endsWith("/10" + uid + "/picture"));
    }

    @Test
    public void exitFinishesAndTheLifecycleReachesTheSdk() {
        activity.doExit();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        List<String> sdk = logs("QuickGameManager");
        // The last three SDK lines come from the pause, stop and destroy just driven; debug mode
        // is still on since no init ran.
        assertTrue(sdk.get(sdk.size() - 3).startsWith("onPause"));
        assertTrue(sdk.get(sdk.size() - 2).startsWith("onStop"));
        assertTrue(sdk.get(sdk.size() - 1).startsWith("onDestroy"));
    }

    @Test
    public void pushPostsANotificationThatOpensTheActivity() {
        // The push goes through FirebaseManager to the callback the activity registered at launch.
        UnityHostRun.push(activity, "Gift", "Your daily gift");
        assertTrue(logs("MainActivity").contains("body:Your daily gift"));
        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Gift", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your daily gift", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(B1YingYaoMainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        UnityHostRun.push(activity, null, null); // data only: nothing to show
        // The count stays 1 because a message with neither title nor body carries no notification
        // part.
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void appsFlyerEventsAreLoggedAsBuilt() throws Exception {
        activity.doAppsflyerPay("{\"orderSubject\":\"60 gems\",\"productOrderId\":\"GAME-1\",\"goodsId\":\"gems_60\",\"amount\":\"4.99\"}");
        activity.doAppsflyerLoadEnd("{\"key\":\"load_end\"}");
        activity.doAppsflyerCompleteReg();
        activity.doAppsflyerCreateRole("{\"key\":\"create_role\",\"roleIdKey\":\"role_id\",\"roleId\":\"1001\"}");
        activity.doAppsflyerStartTrial();
        activity.doAppsflyerCompleteTutorial();
        activity.doAppsflyerGoogleADS("{\"eventName\":\"ad_click\"}");
        List<String> events = logs("AppsFlyer");
        JSONObject purchase = new JSONObject(events.get(0).substring("af_purchase ".length()));
        // Compared with a String, so the revenue must stay the text "4.99", not a number.
        assertEquals("4.99", purchase.get("af_revenue"));
        assertEquals("GAME-1", purchase.get("af_order_id"));
        assertEquals("USD", purchase.get("af_currency"));
        // Events without values log "{}"; create_role uses roleIdKey as the key, giving
        // {"role_id":"1001"}.
        assertEquals(List.of("load_end {}", "af_complete_registration {}", "create_role {\"role_id\":\"1001\"}",
                "af_start_trial {}", "af_tutorial_completion {}", "ad_click {}"), events.subList(1, 7));
    }

    @Test
    public void appsFlyerJsonWithoutItsKeyLogsNothing() {
        // Without roleIdKey the create-role event is dropped entirely.
        activity.doAppsflyerCreateRole("{\"key\":\"create_role\",\"roleId\":\"1001\"}");
        assertTrue(logs("AppsFlyer").isEmpty());
    }
}
