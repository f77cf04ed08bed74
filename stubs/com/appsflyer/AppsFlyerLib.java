/*
 * Stand-in for AppsFlyer, an ad-attribution service that cannot be reached here. Each event is
 * written to the log (tag "AppsFlyer") with its values as JSON.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i("AppsFlyer", eventName + " " + (values == null ? new JSONObject() : new JSONObject(values)));
    }
}
