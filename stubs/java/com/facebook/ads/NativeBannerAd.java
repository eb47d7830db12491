// Stand-in for the Facebook Audience Network SDK's NativeBannerAd: like every native ad here it never
// loads (its load reports no fill), so registering views for interaction has nothing to track.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        // Nothing to track without a loaded ad.
    }
}
