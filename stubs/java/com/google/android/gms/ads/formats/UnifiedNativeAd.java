// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd and its loaded-listener: only a loaded ad is
// one, and none loads here (every load reports no fill), so it has no implementation.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract Image getIcon();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoController getVideoController();

    /** An image asset. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    /** Told of each ad that loads. */
    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
