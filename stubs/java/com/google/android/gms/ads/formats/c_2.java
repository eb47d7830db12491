// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (obfuscated c_2, builder c_2.a_2: a(l) = video
// options, a() = build): keeps what it was given.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

public class c_2 {

    private final l videoOptions;

    private c_2(l videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {

        private l videoOptions;

        public a_2 a(l videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
