/*
 * Wraps another RecyclerView adapter and inserts one native ad row after every adInterval data
 * rows. Adapter positions are shifted so the wrapped adapter still sees its own indices. A
 * position is an ad when (position + 1) is a multiple of adInterval + 1; ad positions report view
 * type 900 and are created and bound here, while all others go through toDataPosition to the
 * wrapped adapter. Binding an ad row first takes the next ad from the Facebook NativeAdsManager;
 * only when that manager reports not loaded does it request an AdMob unified native ad into the
 * same row. Each AdViewHolder carries both ad layouts and shows one at a time, and its bound flag
 * together with forceReload decides whether a reused row is filled again.
 */
package solridor.status.shayaritwoknine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import solridor.status.shayaritwoknine.R;

public class NativeAdAdapter extends com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper {
    /**
     * Replaced by a new builder on every loadAdmobAd call, so it only refers to the loader of the
     * most recent request.
     */
    com.google.android.gms.ads.AdLoader.Builder adLoader;
    /**
     * A single request, built once with the adapter and reused for every AdMob load.
     */
    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    private final AdConfig config;
    /**
     * Create a new Adapter wrapper for use with RecyclerView to display native ads
     * interleaved with other Adapter content.
     *
     * @param config a {@link AdConfig} object used to configure the parent Adapter
     */
    private NativeAdAdapter(AdConfig config) {
        // validateConfig runs before setupSpanSizeLookup, so a bad interval throws before the
        // grid's span lookup is replaced.
        super(config.adapter);
        this.config = config;
        validateConfig();
        setupSpanSizeLookup();
    }

    private void validateConfig() {
        // This check only runs when a GridLayoutManager was supplied. With adInterval 10 and 3
        // columns, 10 % 3 is 1 and construction throws; with 2 or 5 columns it passes.
        if (config.layoutManager != null) {
            int spanCount = config.layoutManager.getSpanCount();
            if (config.adInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format(
                        "The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                        config.adInterval, spanCount));
            }
        }
    }


    /**
     * Builds a new AdLoader with the native ad unit id from resources, then attaches a loaded
     * listener that fills this holder's AdMob view and a failure listener that hides it, and
     * starts the request. The result arrives later through these callbacks, not when this method
     * returns.
     */
    private void loadAdmobAd(final AdViewHolder holder) {
        adLoader = new com.google.android.gms.ads.AdLoader.Builder(holder.getContext(), holder.getContext().getResources().getString(R.string.admob_native_advanced_id));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Switches the row to the AdMob layout and hides the Facebook unit before any
                // assets are filled in.
                holder.admobAdView.setVisibility(View.VISIBLE);
                holder.adUnit.setVisibility(View.GONE);
                ((TextView) holder.admobAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                // These assets aren't guaranteed to be in every native ad, so it's important to
                // check before trying to display them.
                if (unifiedNativeAd.getBody() == null) {
                    // INVISIBLE keeps a missing asset's space in the layout. The icon below uses
                    // GONE instead, which collapses its space.
                    holder.admobAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    holder.admobAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) holder.admobAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                }

                if (unifiedNativeAd.getCallToAction() == null) {
                    holder.admobAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    holder.admobAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) holder.admobAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }

                if (unifiedNativeAd.getIcon() == null) {
                    holder.admobAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) holder.admobAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    holder.admobAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    holder.admobAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    holder.admobAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) holder.admobAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    holder.admobAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    holder.admobAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) holder.admobAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                // The star rating arrives as a Double; floatValue converts it for the RatingBar.
                if (unifiedNativeAd.getStarRating() == null) {
                    holder.admobAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) holder.admobAdView.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    holder.admobAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    holder.admobAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) holder.admobAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    holder.admobAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Assign native ad object to the native view.
                holder.admobAdView.setNativeAd(unifiedNativeAd);
                // bound is set only after the assets and the ad are attached. When forceReload is
                // false, bindAdViewHolder then skips this row on later binds.
                holder.bound = true;
                // Obtain the video controller for the ad.
                VideoController vc = unifiedNativeAd.getVideoController();

                // If this ad has a video asset.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                }
            }
        });

        // Set options for media present in this ad.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false).build();

        // Set options for ad.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // These options request that video starts with sound. They are added to the builder before
        // build() creates the loader.
        adLoader.withNativeAdOptions(adOptions);
        adLoader.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the AdMob view is hidden. The Facebook unit was already set GONE
                // before this load, so the row keeps its outline but shows no ad.
                holder.admobAdView.setVisibility(View.GONE);
            }
        }).build().loadAd(adRequest);
    }

    /**
     * Each block of adInterval + 1 adapter positions holds one ad at its end, so dividing position
     * + 1 by the block size counts the ads at or before this position. With adInterval 10:
     * position 9 gives 10 / 11 = 0 and maps to data 9; position 11 gives 12 / 11 = 1 and maps to
     * data 10; position 22 gives 23 / 11 = 2 and maps to data 20.
     */
    private int toDataPosition(int adapterPosition) {
        // 1. Get the number of ads placed up to this position
        int rowNumber = (adapterPosition + 1) / (config.adInterval + 1);

        // 2. Subtract the number of ads shown before this position
        return adapterPosition - rowNumber;
    }

    /**
     * Replaces the grid's span lookup, but only when a layout manager was configured. Ad positions
     * keep whatever span the original lookup returns for that position, and every data position
     * takes one span.
     */
    private void setupSpanSizeLookup() {
        if (config.layoutManager == null) {
            return;
        }

        // The original lookup is captured before being replaced, so the new lookup delegates to
        // the grid's previous lookup rather than to itself.
        final GridLayoutManager.SpanSizeLookup originalLookup = config.layoutManager.getSpanSizeLookup();

        config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // If it's an ad position
                if (isAdPosition(position)) {
                    // Get the original span size
                    return originalLookup.getSpanSize(position);
                }

                // Otherwise it must be main data. Give it a span size of 1.
                return 1;
            }
        });
    }

    /**
     * With adInterval 10, the ad positions are 10, 21, 32 and so on, which is one ad after each
     * ten data positions.
     */
    private boolean isAdPosition(int position) {
        // This is an ad position if we are in the ad interval
        return (position + 1) % (config.adInterval + 1) == 0;
    }

    /**
     * Adds one ad per full block of adInterval items reported by the base wrapper. For example, 25
     * items with interval 10 give 25 / 10 = 2 ads and 27 positions, with ads at 10 and 21; 9 items
     * give no ads.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        int adCount = itemCount / config.adInterval;
        return itemCount + adCount;
    }

    /**
     * Inflates the outline from config.adLayoutRes and the combined ad card, then places the card
     * inside the outline's view with id config.adContainerId. The holder is built on the outline,
     * whose root AdViewHolder casts to NativeAdLayout.
     */
    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the base outline
        View container = inflater.inflate(config.adLayoutRes, parent, false);

        // Inflate the inner native ad layout
        CardView adView = (CardView) inflater.inflate(R.layout.shayari_combined_native_ad_layout, parent, false);

        // Add the inner native ad view to the container in the ad placeholder
        ViewGroup adContainer = container.findViewById(config.adContainerId);
        // Both layouts were inflated with attachToRoot false, so the card has no parent yet and
        // can be added here.
        adContainer.addView(adView);

        return new AdViewHolder(container);
    }

    @Override
    public int getItemViewType(int position) {
        // 900 marks ad rows. The wrapped adapter's own view types must differ from 900, because
        // onCreateViewHolder sends every 900 down the ad path.
        if (isAdPosition(position)) {
            return 900;
        } else {
            // Data rows ask the wrapped adapter using the shifted index, so the returned type
            // matches the wrapped adapter's own item.
            return super.getItemViewType(toDataPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            return createAdViewHolder(parent);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public void bindAdViewHolder(RecyclerView.ViewHolder viewHolder) {
        final AdViewHolder holder = (AdViewHolder) viewHolder;

        // With forceReload true, which is the Builder default, every bind fetches a new ad. With
        // it false, a row is filled once and kept while bound stays true.
        if (config.forceReload || !holder.bound) {
            Log.e("ContentValues", "onBindAdViewHolder: ");
            holder.adUnit.setVisibility(View.GONE);
            bindFacebookAd(holder);
        }
    }


    /**
     * Uses the Facebook manager only when isLoaded() is true. Otherwise isFb stays false and the
     * row falls back to an AdMob request.
     */
    public void bindFacebookAd(AdViewHolder holder) {
        boolean isFb = false;

        if (config.adsManager.isLoaded()) {
            isFb = true;
            // Each call asks the manager for its next ad, so different rows can receive different
            // ads.
            NativeAd ad = config.adsManager.nextNativeAd();

            holder.admobAdView.setVisibility(View.GONE);
            holder.adUnit.setVisibility(View.VISIBLE);

            // Setting the Text.
            holder.advertiserName.setText(ad.getAdvertiserName());
            holder.socialContext.setText(ad.getAdSocialContext());
            holder.bodyText.setText(ad.getAdHeadline());
            // The call-to-action button is hidden but keeps its space when the ad has no call to
            // action.
            holder.callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            holder.callToAction.setText(ad.getAdCallToAction());
            holder.sponsoredLabel.setText(ad.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            // The title and the call-to-action button form the clickable list; the media and icon
            // views are passed separately to registerViewForInteraction.
            clickableViews.add(holder.advertiserName);
            clickableViews.add(holder.callToAction);

            // A new options view is created for each bound ad. Clearing the container first means
            // a reused row holds only the current ad's options view.
            holder.adOptionsView = new AdOptionsView(holder.getContext(), ad, holder.nativeAdLayout);
            holder.adChoicesContainer.removeAllViews();
            holder.adChoicesContainer.addView(holder.adOptionsView, 0);

            // Register the ad views for interaction
            ad.registerViewForInteraction(holder.adUnit, holder.fbMedia, holder.fbIconView, clickableViews);
            holder.bound = true;
        }

        // Fallback path: the AdMob view is shown now, and loadAdmobAd fills it or hides it when
        // the request finishes.
        if (isFb == false) {
            holder.admobAdView.setVisibility(View.VISIBLE);
            holder.adUnit.setVisibility(View.GONE);
            loadAdmobAd(holder);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed here so ad positions bind through the ad path and data
        // positions are shifted before reaching the wrapped adapter.
        if (getItemViewType(position) == 900) {
            bindAdViewHolder(holder);
        } else {
            // It's a main item, get the corrected position
            super.onBindViewHolder(holder, toDataPosition(position));
        }
    }

    /**
     * Holds both the Facebook views and the AdMob UnifiedNativeAdView for one ad row. The
     * constructor registers each AdMob asset view with the UnifiedNativeAdView so the SDK knows
     * which view shows which asset.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        final TextView advertiserName;
        CardView cardView;
        final MediaView admobMedia;
        final com.facebook.ads.MediaView fbMedia;
        final TextView bodyText;
        final Button callToAction;
        final TextView sponsoredLabel;
        final AdIconView fbIconView;
        final TextView socialContext;
        final LinearLayout adUnit;
        final LinearLayout adChoicesContainer;
        NativeAdLayout nativeAdLayout;
        AdOptionsView adOptionsView;
        UnifiedNativeAdView admobAdView;
        /**
         * False until an ad has been placed in this row; bindAdViewHolder reads it to decide
         * whether to load again.
         */
        boolean bound;

        AdViewHolder(View container) {
            super(container);
            cardView = container.findViewById(R.id.mainCard);
            // The outline's root view must itself be a NativeAdLayout, or this cast throws
            // ClassCastException.
            nativeAdLayout = (NativeAdLayout) container;
            admobAdView = (UnifiedNativeAdView) container.findViewById(R.id.native_advanced_container);
            admobMedia = admobAdView.findViewById(R.id.ad_media);
            admobAdView.setMediaView(admobMedia);
            admobAdView.setHeadlineView(admobAdView.findViewById(R.id.ad_headline));
            admobAdView.setBodyView(admobAdView.findViewById(R.id.ad_body));
            admobAdView.setCallToActionView(admobAdView.findViewById(R.id.ad_call_to_action));
            admobAdView.setIconView(admobAdView.findViewById(R.id.ad_app_icon));
            admobAdView.setPriceView(admobAdView.findViewById(R.id.ad_price));
            admobAdView.setStarRatingView(admobAdView.findViewById(R.id.ad_stars));
            admobAdView.setStoreView(admobAdView.findViewById(R.id.ad_store));
            admobAdView.setAdvertiserView(admobAdView.findViewById(R.id.ad_advertiser));

            adUnit = container.findViewById(R.id.ad_unit);

            fbIconView = container.findViewById(R.id.native_ad_icon);
            advertiserName = container.findViewById(R.id.native_ad_title);
            fbMedia = container.findViewById(R.id.native_ad_media);
            bodyText = container.findViewById(R.id.native_ad_body);
            adChoicesContainer = container.findViewById(R.id.ad_choices_container);
            callToAction = container.findViewById(R.id.native_ad_call_to_action);
            sponsoredLabel = container.findViewById(R.id.native_ad_sponsored_label);
            socialContext = container.findViewById(R.id.native_ad_social_context);
            bound = false;
        }

        /**
         * The context comes from the mainCard view, so that id must exist in the inflated layout.
         */
        public Context getContext() {
            return cardView.getContext();
        }
    }

    /**
     * Settings filled by Builder.create and read by the adapter throughout its life.
     */
    private static class AdConfig {
        String placementId;
        RecyclerView.Adapter adapter;
        NativeAdsManager adsManager;
        int adInterval;
        int adLayoutRes;
        int adContainerId;
        boolean forceReload;
        /**
         * Builder.create leaves this null; in that case the grid validation and the span lookup
         * change are both skipped.
         */
        GridLayoutManager layoutManager;
    }

    /**
     * Builder object to create a new {@link NativeAdAdapter}.
     */
    public static class Builder {
        private final AdConfig config;

        private Builder(AdConfig config) {
            this.config = config;
        }

        /**
         * Create a new {@link Builder} object with the given {@link RecyclerView.Adapter}
         * object and {@link NativeAdsManager}
         *
         * @param placementId the placement ID
         * @param adapter      the {@link RecyclerView.Adapter} to wrap
         * @param adsManager   the {@link NativeAdsManager} to get native ads from
         * @return a new {@link NativeAdAdapter.Builder}
         */
        public static Builder create(
                String placementId,
                RecyclerView.Adapter adapter,
                NativeAdsManager adsManager) {
            AdConfig config = new AdConfig();
            config.placementId = placementId;
            config.adapter = adapter;
            config.adsManager = adsManager;
            // Defaults: an ad after every ten data rows, the outline layout and container id
            // shown, and forceReload on.
            config.adInterval = 10;
            config.adLayoutRes = R.layout.status_item_facebook_native_ad_outline;
            config.adContainerId = R.id.native_ad_container;
            config.forceReload = true;
            return new NativeAdAdapter.Builder(config);
        }


        /**
         * Construct the {@link NativeAdAdapter} object based on the provided arguments.
         *
         * @return a newly constructed and configured {@link NativeAdAdapter} object
         */
        public NativeAdAdapter build() {
            return new NativeAdAdapter(config);
        }

        /**
         * Sets forceReload, the flag bindAdViewHolder checks to decide whether already bound ad
         * rows are filled again.
         */
        public NativeAdAdapter.Builder setAdsEnabled(boolean x) {
            config.forceReload = x;
            return this;
        }
    }
}
