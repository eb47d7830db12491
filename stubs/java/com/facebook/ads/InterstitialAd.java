// Stand-in for the Facebook Audience Network SDK's InterstitialAd: there is no ad server here, so every
// load reports no fill to the listener on the main thread, and the ad is never loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(InterstitialAd.this, AdError.noFill());
            }
        });
    }

    /** Every load fails with no fill, so no ad is ever loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Only a loaded ad can go stale, and none ever is. */
    public boolean isAdInvalidated() {
        return false;
    }

    /** There is never a loaded ad to show; returns whether one was shown. */
    public boolean show() {
        return false;
    }
}
