// Stand-in for the Google Mobile Ads SDK's VideoController. Only a loaded ad has one, and none loads here.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    /** The video lifecycle callbacks; the app overrides only the end of the video. */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
