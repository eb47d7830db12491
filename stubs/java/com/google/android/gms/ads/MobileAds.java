// Stand-in for the Google Mobile Ads SDK's MobileAds: there is no ad network to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
        // Nothing to set up: every load reports no fill without any network.
    }
}
