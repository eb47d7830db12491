// Stand-in for the Google Mobile Ads SDK's native AdLoader (obfuscated b_2, builder b_2.a_2): there is no
// ad server here, so every load reports no fill to the AdListener on the main thread and the
// unified-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.j;

public class b_2 {

    private final AdListener listener;

    private b_2(AdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a(AdRequest request) {
        AdRequest.reportNoFill(listener);
    }

    /** The builder: new a_2(context, adUnitId), then the listeners and options, then a() builds. */
    public static class a_2 {

        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        /** forUnifiedNativeAd: no ad ever arrives to be handed to it. */
        public a_2 a(j.a_2 unifiedAdListener) {
            return this;
        }

        /** withNativeAdOptions: there is no ad for the options to shape. */
        public a_2 a(c_2 options) {
            return this;
        }

        /** withAdListener */
        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(listener);
        }
    }
}
