// Stand-in for the OneSignal push SDK's OSNotificationOpenResult: the opened notification and the action taken.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
