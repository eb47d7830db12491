// Stand-in for the Facebook Audience Network SDK's NativeAdBase: there is no ad server here, so every load
// reports no fill to the listener on the main thread, and no ad assets ever arrive (the getters give null).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final NativeAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(NativeAdBase.this, AdError.noFill());
            }
        });
    }

    /** Only a loaded ad can go stale, and none ever is. */
    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
        // No view is ever registered: registration needs a loaded ad.
    }

    // The ad's assets: none has been loaded, so there are none.

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
