// Stand-in for the Google Mobile Ads SDK's VideoOptions (obfuscated l, builder l.a_2: a(boolean) = start
// muted, a() = build): keeps what it was given.
package com.google.android.gms.ads;

public class l {

    private final boolean startMuted;

    private l(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {

        private boolean startMuted;

        public a_2 a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public l a() {
            return new l(startMuted);
        }
    }
}
