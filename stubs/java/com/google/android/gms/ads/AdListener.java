// Stand-in for the Google Mobile Ads SDK's AdListener: only onAdFailedToLoad is ever called here, since
// every load reports no fill.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** A callback of a shown ad; never called, as no ad loads. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** A callback of a loaded ad; never called, as no ad loads. */
    public void onAdLoaded() {
    }
}
