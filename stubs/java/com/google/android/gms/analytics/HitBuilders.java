// Stand-in for Google Analytics' HitBuilders: only the screen-view builder is used.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** The key of a hit's type. */
    public static final String HIT_TYPE = "hitType";

    public static class ScreenViewBuilder {

        /** A screen-view hit. */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
