// Stand-in for Google Analytics' Tracker: keeps every hit it is sent in memory, with the screen name set
// at the time; nothing leaves the app.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** The key under which a sent hit records the screen name set at the time. */
    public static final String SCREEN_NAME = "screenName";

    private final int configResId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put(SCREEN_NAME, screenName);
        }
        sentHits.add(Collections.unmodifiableMap(sent));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
