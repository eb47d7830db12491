// Stand-in for the OneSignal push SDK's OSNotificationPayload: the data a notification carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
