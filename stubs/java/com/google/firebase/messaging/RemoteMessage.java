// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by any registry here); the push message
// that MyFirebaseMessagingService reads: sender, data and the notification's body and tag.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        private final String mBody, mTag;

        Notification(String body, String tag) {
            mBody = body;
            mTag = tag;
        }

        public String getBody() {
            return mBody;
        }

        public String getTag() {
            return mTag;
        }
    }

    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data, String body, String tag) {
        mFrom = from;
        mData = data;
        mNotification = new Notification(body, tag);
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
