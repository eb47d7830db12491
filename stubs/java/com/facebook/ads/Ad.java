// Stand-in for the Facebook Audience Network SDK's Ad: what every ad of the SDK is, named by its placement.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
