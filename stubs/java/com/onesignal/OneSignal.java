// Stand-in for the OneSignal push SDK's OneSignal: there is no push service here; init() keeps the
// opened-notification handler, and the host delivers an opened notification to it with
// deliverOpenedNotification(additionalData).
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a notification the user opened, carrying the given additional data, to the handler
     * kept by init(). Returns false when no handler is kept.
     */
    public static boolean deliverOpenedNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler == null) {
            return false;
        }
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        handler.notificationOpened(result);
        return true;
    }

    public static class Builder {

        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** There is no push service here for this setting to change. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean flag) {
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                openedHandler = handler;
            }
        }
    }
}
