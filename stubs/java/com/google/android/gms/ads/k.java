// Stand-in for the Google Mobile Ads SDK's VideoController (obfuscated k; b() = hasVideoContent,
// a(k.a_2) = set the lifecycle callbacks). Only a loaded ad has one, and none loads here.
package com.google.android.gms.ads;

public abstract class k {

    public abstract boolean b();

    public abstract void a(a_2 callbacks);

    /** The video lifecycle callbacks; d() is the one the app overrides (video end). */
    public abstract static class a_2 {

        public void d() {
        }
    }
}
