// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: there is no ad server here, so a load
// of ads brings none (no fill) and the manager never has an ad to hand out.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int adsRequested) {
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        // No fill: the request brings no ads.
    }

    /** No ad has ever arrived. */
    public boolean isLoaded() {
        return false;
    }

    /** The next ad received; null, since none is. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
