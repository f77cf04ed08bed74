/*
 * Stand-in for a Firebase push message; Firebase's messaging service cannot run here. A message is
 * built from a Bundle that holds the push's "title" and "body"; with neither it carries data only
 * and has no notification part.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        notification = bundle.getString("title") == null && bundle.getString("body") == null
                ? null : new Notification(bundle.getString("title"), bundle.getString("body"));
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
