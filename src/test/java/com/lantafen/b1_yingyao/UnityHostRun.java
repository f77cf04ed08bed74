package com.lantafen.b1_yingyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.quickgame.android.sdk.QuickGameManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays Android's part (launches the manifest's launcher activity) and the Unity game's
 * part (calls the activity's public methods by name, one line of the file named by the system
 * property "calls" each: a method name, then optionally a space and its one String argument).
 * A line "push TITLE|BODY" delivers a Firebase push as the SDK's push service does.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostRun {

    /** Launches the app as Android does, from the launch intent its manifest declares. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Delivers a push the way the SDK's push service hands it on. */
    static void push(Activity activity, String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        QuickGameManager.getInstance().getFirebaseManager(activity).onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void run() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (activity.isFinishing()) {
                break;
            }
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.split(" ", 2);
            if (call[0].equals("push")) {
                String[] message = call[1].split("\\|", 2);
                push(activity, message[0], message[1]);
            } else if (call.length == 1) {
                activity.getClass().getMethod(call[0]).invoke(activity);
            } else {
                activity.getClass().getMethod(call[0], String.class).invoke(activity, call[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
