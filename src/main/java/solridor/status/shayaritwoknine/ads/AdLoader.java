/*
 * Fills a LinearLayout with one native ad, trying AdMob first and Facebook's native banner only if
 * AdMob reports a load failure. Loading starts from the constructor; the AdMob result is inflated,
 * populated by populateAdmobView and appended to the container. The Facebook path keeps the
 * NativeBannerAd in a field so that its onAdLoaded callback can check it is handling the current
 * ad before it inflates, binds and registers the layout. Both paths add views asynchronously, from
 * callbacks, and never remove earlier children of the container.
 */
package solridor.status.shayaritwoknine.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import solridor.status.shayaritwoknine.R;

public class AdLoader
{
    Context context;
    LinearLayout container;
    private NativeBannerAd bannerAd;
    NativeAdLayout adLayout;

    /**
     * Log tag used by every Facebook callback in loadFacebookAd.
     */
    public static String TAG = "a";

    /**
     * The constructor only stores the context and container and starts the AdMob request, so the
     * ad shows up later through a callback rather than being ready when the constructor returns.
     */
    public AdLoader(Context context, LinearLayout container, int position) {
        this.context = context;
        this.container = container;
        loadAdmobAd();
    }

    /**
     * Each asset view is first registered on the UnifiedNativeAdView by id, then filled in; any
     * asset the ad lacks hides its view instead of showing empty text.
     */
    private void populateAdmobView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the missing asset's space in the layout; only the icon uses GONE,
            // which collapses its slot.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is called only after every asset view has been registered and filled, so the
        // ad is attached to views that already hold its content.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Only ads with video get a lifecycle callback, and that callback just forwards onVideoEnd
        // to the default implementation.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void loadAdmobAd() {
        // The AdMob ad unit id comes from the admob_native_advanced_id string resource.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, context.getResources().getString(R.string.admob_native_advanced_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Inflated with no parent, so the view becomes part of the screen only once
                // container.addView runs after population.
                UnifiedNativeAdView admobNativeBannerView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.shayari_admob_native_banner, null);
                populateAdmobView(nativeAd,admobNativeBannerView);
                container.addView(admobNativeBannerView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // The fallback to Facebook runs only when AdMob reports a failure to load; a successful
        // AdMob load never requests a Facebook ad.
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the Facebook banner when AdMob fails
                loadFacebookAd();
            }
        }).build();
        // One request is made per AdLoader instance.
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public void loadFacebookAd(){

        // Each call replaces the field, and onAdLoaded compares against it, so only the most
        // recently created banner is rendered.
        bannerAd = new NativeBannerAd(context, context.getResources().getString(R.string.facebook_native_banner_ad_id));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "Native ad is loaded and ready to be displayed!");
                // Returns when the callback belongs to a banner other than the current one, or
                // when the field is null.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // An invalidated ad is not shown, and in that case nothing is added to the
                // container.
                if (bannerAd.isAdInvalidated()) {
                    return;
                }
                // Clears any earlier view registration on this ad before the new layout is
                // registered at the end of this callback.
                bannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                 adLayout = (NativeAdLayout) inflater.inflate(R.layout.status_native_banner_layout, container, false);
                container.addView(adLayout);
                RelativeLayout adChoicesContainer = (RelativeLayout) adLayout.findViewById(R.id.ad_choices_container);
                // The ad choices container is emptied first, so the options view ends up as its
                // only child at index 0.
                AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = (AdIconView) adLayout.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                // When the ad has no call to action, the button keeps its space but is hidden.
                nativeAdCallToAction.setVisibility(
                        bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(bannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

                ViewTreeObserver vto = adLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are registered as clickable; the
                // AdIconView is passed as the ad's icon.
                bannerAd.registerViewForInteraction(
                        adLayout, nativeAdIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "Native ad impression logged!");
            }
        });
        bannerAd.loadAd();
    }

}
