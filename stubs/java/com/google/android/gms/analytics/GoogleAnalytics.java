// Stand-in for Google Analytics' GoogleAnalytics: one per app, making trackers that keep their hits in
// memory; nothing leaves the app.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given xml resource; it keeps only the resource id. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
