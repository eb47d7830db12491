// Stand-in for Google Analytics' HitBuilders (obfuscated e_2): only the screen-view builder (e_2.c_2, whose
// a() builds the hit) is used.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    /** The key of a hit's type. */
    public static final String HIT_TYPE = "hitType";

    /** ScreenViewBuilder */
    public static class c_2 {

        /** build: a screen-view hit. */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
