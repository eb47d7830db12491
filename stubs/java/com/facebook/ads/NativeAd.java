// Stand-in for the Facebook Audience Network SDK's NativeAd: like every native ad here it never loads (no
// fill), so it has no assets and registering views for interaction has nothing to track.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdHeadline() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        // Nothing to track without a loaded ad.
    }
}
