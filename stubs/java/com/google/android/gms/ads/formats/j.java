// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd (obfuscated j) and its loaded-listener j.a_2:
// only a loaded ad is one, and none loads here (every load reports no fill), so it has no implementation.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.k;

public abstract class j {

    /** headline */
    public abstract String a();

    /** body */
    public abstract String c();

    /** icon */
    public abstract Image d();

    /** call to action */
    public abstract String e();

    /** advertiser */
    public abstract String f();

    /** star rating */
    public abstract Double g();

    /** store */
    public abstract String h();

    /** price */
    public abstract String i();

    /** video controller */
    public abstract k j();

    /** An image asset; a() gives its drawable. */
    public abstract static class Image {

        public abstract Drawable a();
    }

    /** Told of each ad that loads. */
    public interface a_2 {

        void a(j ad);
    }
}
