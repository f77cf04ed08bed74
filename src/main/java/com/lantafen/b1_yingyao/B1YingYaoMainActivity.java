/*
 * Connects a Unity game running in this activity to the QuickGame SDK, AppsFlyer event logging and
 * Firebase messaging. The public methods take requests, many of them as JSON strings. They parse
 * the JSON and forward each request to the SDK singleton held in sdkInstance, which onCreate sets.
 * SDK results come back through the two inner callback classes. Each result is packed into a flat
 * string map, serialized as JSON and sent with UnitySendMessage to the GameObject named by
 * StrUnityObjName. Every lifecycle, activity-result and permission callback of the activity is
 * also forwarded to that same SDK instance.
 */
package com.lantafen.b1_yingyao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.RemoteMessage;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.bean.ThirdUserInfo;
import com.quickgame.android.sdk.firebase.HWFirebaseCallback;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class B1YingYaoMainActivity extends UnityPlayerActivity  {
	
	/**
	 * Assigned in onCreate, and every other method here dereferences it, so none of them may run
	 * before onCreate.
	 */
	QuickGameManager sdkInstance;
	Button loginBtn;
	TextView mtxt;
	EditText edTotalFee;
	Handler mHandler;
	
	/**
	 * Target GameObject for every UnitySendMessage call in this class; each callback supplies only
	 * the method name on it.
	 */
	private String StrUnityObjName = "YingYaoSDK";

    /**
     * doInit registers this callback with the SDK. It reports init success or failure and logout
     * to Unity as JSON whose ret field is "0" for success and "1" for failure, and it only logs
     * subscription results.
     */
    private class SampleSDKCallback implements QuickGameManager.SDKCallback {
        @Override
        public void onInitFinished(boolean success) {
            Map<String , String> callBack = new HashMap<String , String>();
            if (success){
                callBack.put("ret","0");
                JSONObject toUnityString = new JSONObject(callBack);
                UnityPlayer.UnitySendMessage(StrUnityObjName, "onInitSuccess", toUnityString.toString());
                // Debug logging is switched off only after a successful init; a failed init leaves
                // the setting unchanged.
                QGLog.setDebugMod(false);
            } else {
                callBack.put("ret","1");
                callBack.put("mes","init unknown error");
                JSONObject toUnityString = new JSONObject(callBack);
                UnityPlayer.UnitySendMessage(StrUnityObjName, "onInitFail", toUnityString.toString());
            }
        }

        @Override
        public void onLoginFinished(QGUserData userData, QGUserHolder component) {
            // state code 1 means the login succeeded
            if (component.getStateCode() == 1){
                // The uid is read from the SDK's current user, not from userData; the other fields
                // come from userData.
                String suid = sdkInstance.getUser().getUid();            //普通登录id属性
                String fid = userData.getFBUid();                        //facebook uid属性
                String guid = userData.getGoogleUid();                   //google登录属性
                String displayuid = userData.getdisplayUid();            //显示属性
                String token = userData.getToken();                      //客户端登录验证服务器
                String logintype = userData.getOpenType();               //登录应用类型
                String isguest = String.valueOf(userData.isGuest());     //是否为游客
                String isnewuser = String.valueOf(userData.isNewUser());   //是否为新用户

                // Because the map holds only strings, the booleans are sent as text, e.g.
                // {"ret":"0","uid":"123","isguest":"false","isnewuser":"true",...}.
                Map<String , String> callBack = new HashMap<String , String>();
                callBack.put("ret","0");
                callBack.put("uid",suid);
                callBack.put("fid",fid);
                callBack.put("displayuid",displayuid);
                callBack.put("token",token);
                callBack.put("logintype",logintype);
                callBack.put("isguest",isguest);
                callBack.put("isnewuser",isnewuser);

                JSONObject toUnityString = new JSONObject(callBack);
                UnityPlayer.UnitySendMessage(StrUnityObjName, "onLoginSuccess", toUnityString.toString());
            } else {
                // Any state code other than 1 lands here, so an error and a user cancel reach
                // Unity as the same onLoginFailed message.
                Map<String , String> callBack = new HashMap<String  , String >();
                callBack.put("ret","1");
                callBack.put("mes","login error or cancel");

                JSONObject toUnityString = new JSONObject(callBack);
                UnityPlayer.UnitySendMessage(StrUnityObjName, "onLoginFailed", toUnityString.toString());
            }

        }

        @Override
        public void onLogout() {
            // The message is posted to the UI thread; if onLogout already runs there,
            // runOnUiThread executes it immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String , String> callBack = new HashMap<String , String>();
                    callBack.put("ret","0");
                    JSONObject toUnityString = new JSONObject(callBack);
                    UnityPlayer.UnitySendMessage(StrUnityObjName, "onLogout", toUnityString.toString());
                }
            });
        }

        @Override
        public void onGooglePlaySub(String productId, String purchaseToken, boolean purchase, boolean autoRenewing) {
            // Subscription results are only logged; Unity receives nothing for them.
            Log.d("MainActivity" , "商品id=" +productId+"&&sdkOrder="+purchaseToken+"&&是否订阅=" +purchase+"&&是否确认" +autoRenewing);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sdkInstance = QuickGameManager.getInstance();
		// The SDK receives the activity before any callbacks are registered on it below.
		sdkInstance.onCreate(this);
        //绑定消息回调
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onexitUserCenter() {
                Log.e("mainActivity","退出用户中心" );
            }

            @Override
            public void onBindInfoChanged(String checkType, boolean isOn, QGUserBindInfo data) {
                if(data.isBindFacebook()){
                    Log.d("mainActivity","绑定facebook");
                    ThirdUserInfo userinfo = new ThirdUserInfo();
                    Log.e("mainActivity","name"+userinfo.getFBUserName() );
                    Log.e("mainActivity","gender"+userinfo.getFBGender() );
                    Log.e("mainActivity","pic"+userinfo.getFBPicUrl() );
                    Log.e("mainActivity","FBuid="+userinfo.getFBUid() );
                }else {
                    Log.d("mainActivity","解绑facebook");
                }

            }
        });

        //Firebase消息回调
        sdkInstance.setFirbMsgCallback(this,new HWFirebaseCallback() {
            @Override
            public void onGetToken(boolean success, String token) {
                if (success){
                    Log.d("MainActivity","token:"+token);
                }else {
                    Log.e("MainActivity","获取token失败");
                }
            }

            @Override
            public void onNewToken(String token) {
                Log.d("MainActivity","newToken:"+token);
            }

            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                if (remoteMessage.getNotification() == null) return; // data only: nothing to show
                Log.d("MainActivity","body:"+remoteMessage.getNotification().getBody());
                // The notification is rebuilt with the payload's title and body and an Intent that
                // targets this same activity class.
                Intent intent = new Intent(B1YingYaoMainActivity.this, B1YingYaoMainActivity.class);
                sdkInstance.getFirebaseManager(B1YingYaoMainActivity.this).sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),intent);

            }
        });

    }

	public void doInit() {
		// A fresh callback object is created on each doInit call and handed to the SDK along with
		// the client id.
		SampleSDKCallback callback = new SampleSDKCallback();
		String clientId = "YOUR_QUICKGAME_PRODUCT_CODE";
		sdkInstance.init(this, clientId, callback);
	}

	public void doLogin() {
		sdkInstance.login(this);

	}

    /**
     * Expects
     * {"role":{...},"pay":{"orderSubject","productOrderId","extrasParams","goodsId","amount","callback"}}.
     * A missing key, or an amount that is neither a number nor a numeric string, makes it log and
     * return without paying and without notifying Unity.
     */
    public void doPay(String jsonStr) {
        String strRoleInfo;
        String  strorderSubject;
        String  strproductOrderId;
        String  strextrasParams;
        String  strgoodsId;
        double  dobamount;
        String  strcallback;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject payJsonObj 	= jsonObj.getJSONObject("pay");
            // The role object is turned back into a string so that parseRoleInfo can be shared
            // with submitRoleInfo and updateRoleInfo.
            strRoleInfo = jsonObj.getJSONObject("role").toString();
            strorderSubject = payJsonObj.getString("orderSubject");
            strproductOrderId = payJsonObj.getString("productOrderId");
            strextrasParams = payJsonObj.getString("extrasParams");
            strgoodsId = payJsonObj.getString("goodsId");
            // getDouble accepts 4.99 as well as "4.99"; both become 4.99.
            dobamount = payJsonObj.getDouble("amount");
            strcallback = payJsonObj.getString("callback");
        } catch (Exception e) {
            Log.e("MainActivity", "parsePayInfo fail." + e.getMessage());
            return;
        }
        QGOrderInfo orderInfo = new QGOrderInfo();
        orderInfo.setOrderSubject(strorderSubject);
        orderInfo.setProductOrderId(strproductOrderId);
        orderInfo.setExtrasParams(strextrasParams);
        orderInfo.setGoodsId(strgoodsId);
        orderInfo.setAmount(dobamount);
        orderInfo.setCallbackURL(strcallback);
        // The currency is always USD; the input JSON cannot change it.
        orderInfo.setSuggestCurrency("USD");
        // If the role JSON lacks a field, parseRoleInfo returns an unfilled QGRoleInfo, and the
        // payment still proceeds with it.
        QGRoleInfo roleInfo = parseRoleInfo(strRoleInfo);
        Log.e("MainActivity", "orderInfo= " + orderInfo.toString());
        Log.e("MainActivity", "roleInfo= " + roleInfo.toString());
        SamplePaymentCallback paymentCallback = new SamplePaymentCallback();
        sdkInstance.pay(this, orderInfo, roleInfo, paymentCallback);
    }

    //Parameter acquisition
    QGRoleInfo parseRoleInfo(String roleInfo){
        QGRoleInfo roleInfoResult = new QGRoleInfo();
        try {
            JSONObject jsonObj = new JSONObject(roleInfo);
            String strroleId = jsonObj.getString("roleId");
            String strroleLevel = jsonObj.getString("roleLevel");
            String strroleName = jsonObj.getString("roleName");
            String strserverName = jsonObj.getString("serverName");
            String strvipLevel = jsonObj.getString("vipLevel");
            String strserverId = jsonObj.getString("serverId");
            String strrolePartyName = jsonObj.getString("rolePartyName");
            String strroleBalance = jsonObj.getString("roleBalance");
            roleInfoResult.setRoleId(strroleId);
            roleInfoResult.setRoleLevel(strroleLevel);
            roleInfoResult.setRoleName(strroleName);
            roleInfoResult.setServerName(strserverName);
            roleInfoResult.setVipLevel(strvipLevel);
            roleInfoResult.setServerId(strserverId);
            roleInfoResult.setRolePartyName(strrolePartyName);
            roleInfoResult.setRoleBalance(strroleBalance);

        } catch (Exception e) {
            Log.e("MainActivity", "parseRoleInfo fail");
        }
        return roleInfoResult;
    }

    public void submitRoleInfo(String str) {
        // The uid of the SDK's current user is sent together with the parsed role.
        String uid = sdkInstance.getUser().getUid();
        QGRoleInfo roleInfo = parseRoleInfo(str);
        sdkInstance.submitRoleInfo(uid, roleInfo);
    }

    public void updateRoleInfo(String str) {
        QGRoleInfo roleInfo = parseRoleInfo(str);
        sdkInstance.updateRoleInfo(false, roleInfo);
    }

	public void doLogout() {
		sdkInstance.logout(this);
	}

    //facebook分享接口
    public void callFacebookShare() {

        //分享facebook
        String serverId = "serverId";
        String roleId = "roleId";
        sdkInstance.callFacebookShare(this ,serverId ,roleId);
    }

    //推特分享接口
    public void shareToTiwtter(){
        //分享twitter
        String twitterContent = "This is a Twitter share test";
        // Both the share text and the image arguments are fixed literals; callers cannot supply
        // their own.
        String twitterImgUrl = "https://www.quicksdk.com/";
        String twitterImage = "/raw/twitter_share";
        sdkInstance.shareToTwitter(this ,twitterContent,twitterImgUrl,twitterImage);
    }

    //line分享接口
    public void shareToLine(){
        //分享line
        String line_image = "";
        String line_title = "ShareTest";
        String line_des = "This is a Line share test!";
        sdkInstance.shareToLine(this ,line_image , line_title, line_des);
    }

    //进去SDK用户中心
    public void callUserCenter(){
        // Opens the SDK user center. Bind changes made there arrive at the bind callback
        // registered in onCreate.
        sdkInstance.enterUserCenter(this);
    }

	public void doExit() {
		// Only this activity is finished; onDestroy then forwards the teardown to the SDK.
		finish();
	}


	/**
	 * doPay creates this callback for each payment. It maps results to ret "0" for success, "2"
	 * for failure and "1" for cancel, and it sends both failure and cancel to the same Unity
	 * method onPayFail.
	 */
	private class SamplePaymentCallback implements
			QuickGameManager.QGPaymentCallback {
        @Override
        public void onPaySuccess(String orderID, String orderNo, String custominfo, String productId) {
            Map<String , String> callBack = new HashMap<String , String>();
            callBack.put("ret","0");
            callBack.put("orderId",orderID);
            callBack.put("orderNo",orderNo);
            callBack.put("goodsId",productId);
            // The SDK's custominfo value is returned to Unity under the key extraParams.
            callBack.put("extraParams",custominfo);
            JSONObject toUnityString = new JSONObject(callBack);
            UnityPlayer.UnitySendMessage(StrUnityObjName, "onPaySuccess", toUnityString.toString());
        }

        @Override
        public void onPayFailed(String orderID, String orderNo, String message) {
            Map<String , String> callBack = new HashMap<String , String>();
            callBack.put("ret","2");
            callBack.put("orderId",orderID);
            callBack.put("orderNo",orderNo);
            callBack.put("mes",message);
            JSONObject toUnityString = new JSONObject(callBack);
            UnityPlayer.UnitySendMessage(StrUnityObjName, "onPayFail", toUnityString.toString());
        }

        @Override
        public void onPayCancel(String orderID, String orderNo, String message) {
            Map<String , String> callBack = new HashMap<String , String>();
            callBack.put("ret","1");
            callBack.put("orderId",orderID);
            callBack.put("orderNo",orderNo);
            callBack.put("mes",message);
            JSONObject toUnityString = new JSONObject(callBack);

            // Unity tells a cancel apart from a failure only by the ret value, since both use
            // onPayFail.
            UnityPlayer.UnitySendMessage(StrUnityObjName, "onPayFail", toUnityString.toString());
        }

	}

    //读取facebook玩家信息
    public void getFBUser(){
        String fbinfo = "name=" + sdkInstance.getFbUserName() +"/" + "性别" + sdkInstance.getFbUserGender() +"/" + "头像url" + sdkInstance.getFbUserPic();
        Log.e("FacebookManager" ,"MainActivity");
        // The user details are only logged; nothing is returned or sent to Unity.
        Log.e("FacebookManager" ,"name" +sdkInstance.getFbUserName());
        Log.e("FacebookManager" ,"gender" +sdkInstance.getFbUserGender());
        Log.e("FacebookManager" ,"pic" +sdkInstance.getFbUserPic());
    }

    //包体检测Unity接口AppsFlyer支付接口
    public void doAppsflyerPay(String json) {
        String strorderSubject;
        String strproductOrderId;
        String strgoodsId;
        Object objamount;
        try {
            JSONObject jsonObject = new JSONObject(json);
            strorderSubject = jsonObject.getString("orderSubject");
            strproductOrderId = jsonObject.getString("productOrderId");
            strgoodsId = jsonObject.getString("goodsId");
            // get keeps the JSON value's own type, so af_revenue stays whatever was sent: an
            // integer, a double or a string.
            objamount = jsonObject.get("amount");
        } catch (Exception e) {
            Log.e("MainActivity", "doAppsflyerPay parse json error");
            return;
        }
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("af_order_id", strproductOrderId);
        properties.put("af_revenue", objamount);
        properties.put("af_content_type", strorderSubject);
        properties.put("af_content_id", strgoodsId);
        properties.put("af_currency", "USD");
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_purchase", properties);
    }


    //包体检测Unity接口AppsFlyer加载完成接口
    public void doAppsflyerLoadEnd(String json) {
        String key;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The caller chooses the event name; a missing "key" field means no event is logged.
            key = jsonObject.getString("key");
        } catch (Exception e) {
            Log.e("MainActivity", "doAppsflyerLoadEnd parse json error");
            return;
        }
        // The event is logged with a null property map, so only its name is recorded.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), key, null);
    }

    //包体检测Unity接口AppsFlyer完成注册事件
    public void doAppsflyerCompleteReg() {
        // Takes no input and always logs the same fixed event name.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_complete_registration", null);
    }

    //包体检测Unity接口AppsFlyer角色创建接口
    public void doAppsflyerCreateRole(String json) {
        String key;
        String strroleIdKey;
        String strroleId;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The caller names both the event and its property key. For example,
            // {"key":"create_role","roleIdKey":"role_id","roleId":"1001"} logs event create_role
            // with the property role_id=1001.
            key = jsonObject.getString("key");
            strroleIdKey = jsonObject.getString("roleIdKey");
            strroleId = jsonObject.getString("roleId");
        } catch (Exception e) {
            Log.e("MainActivity", "doAppsflyerCreateRole parse json error");
            return;
        }
        Map<String, Object> properties = new HashMap<String, Object>();
        // A single-entry map, so the event carries exactly one property.
        properties.put(strroleIdKey, strroleId);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), key, properties);
    }

    // Unity接口填写事件AppsFlyer开始试用事件
    public void doAppsflyerStartTrial() {
        // Fixed event name with no properties, like the other no-argument AppsFlyer methods.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_start_trial", null);
    }

    // Unity接口填写事件AppsFlyer完成教程事件
    public void doAppsflyerCompleteTutorial() {
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_tutorial_completion", null);
    }

    // Unity接口填写事件AppsFlyer谷歌广告跟踪事件
    public void doAppsflyerGoogleADS(String json) {
        String eventName;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any event name the caller supplies is passed through unchanged; no allowed list is
            // checked.
            eventName = jsonObject.getString("eventName");
        } catch (Exception e) {
            Log.e("MainActivity", "doAppsflyerGoogleADS parse json error");
            return;
        }
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), eventName, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As in onPause, onStop and onDestroy, the activity's own handling runs first and the SDK
        // is notified after it.
        sdkInstance.onStart(this);
    }

    @Override
    protected void onResume() {
        // Unlike the other lifecycle hooks, here the SDK is notified before super.onResume runs.
        sdkInstance.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInstance.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInstance.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInstance.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the SDK, whatever its requestCode, so the SDK can
        // handle results of screens it started.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded unfiltered, so the SDK sees requests it made itself.
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
