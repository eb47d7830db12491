/*
 * Sets up push notifications, a default font, two ad networks and analytics when the process
 * starts, and holds ad state shared by every screen. onCreate() stores the instance for
 * getInstance(), creates the Facebook and AdMob interstitials and the native ads manager, and
 * starts a 15-second timer. showInterstitialAd() and showAd() display an interstitial only while
 * the static canShowAd flag is true; they clear the flag when an ad is shown and restart the
 * timer, whose onFinish() sets the flag back. Both need onCreate() to have run first.
 * saveViewAsImage() renders a view to a PNG, and NotificationClickHandler routes taps on
 * notifications.
 */
package solridor.status.shayaritwoknine.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import solridor.status.shayaritwoknine.HomeActivity;
import solridor.status.shayaritwoknine.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SBApp extends Application {

    public static String TAG = "SBApp";
    private static Handler handler = new Handler();
    /**
     * Static, so one cooldown covers every screen. It is false after an interstitial is shown and
     * true again when adCooldownTimer finishes.
     */
    public static boolean canShowAd = true;
    private static com.google.android.gms.analytics.GoogleAnalytics analyticsInstance;
    private static Tracker tracker;
    ArrayList<Object> pendingItems;
    /**
     * Holds the last file written by saveViewAsImage().
     */
    File savedImageFile;
    InterstitialAd interstitialAd;
    com.storage.cache.JsonFileCache cacheHelper;
    private static SBApp instance;
    private FirebaseAnalytics firebaseAnalytics;
    NativeAdsManager nativeAdsManager;
    CountDownTimer adCooldownTimer;
    com.google.android.gms.ads.AdRequest adRequest;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Returns null until onCreate() has stored the instance.
     */
    public static synchronized SBApp getInstance() {
        return instance;
    }

    /**
     * Renders the view's drawing cache to IMG_yyyyMMdd_HHmmss.png, in a folder named after the app
     * at the external storage root, and returns the file's absolute path, or null if any step
     * throws. Two saves within the same second get the same name, and the second overwrites the
     * first.
     */
    public String saveViewAsImage(View view) {
        try {
            // The drawing cache must be enabled and built before getDrawingCache() returns a
            // bitmap of what the view currently draws.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = dateFormat.format(new Date());
            String outstringFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
            try {
                File file = new File(outstringFilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                savedImageFile = new File(outstringFilePath, "IMG_" + date + ".png");
                savedImageFile.createNewFile();
                OutputStream fOut = new FileOutputStream(savedImageFile);
                // PNG is lossless, so the quality value of 100 has no effect for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                view.setDrawingCacheEnabled(false);
                // Scanning registers the new file with the media store so gallery apps list it.
                // The completion callback does nothing.
                MediaScannerConnection.scanFile(this, new String[]{savedImageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                return savedImageFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("saveToExternalStorage()", e.getMessage());
                return null;
            }
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return null;
        }
    }

    /**
     * Once the cooldown has passed, this starts another AdMob load and shows the interstitial if
     * one is already loaded, then starts the cooldown. If none is loaded, nothing is shown and
     * canShowAd stays true.
     */
    public void showAd(int fromScreenFlag) {
        if (canShowAd) {
            requestAdMobAd();
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
                canShowAd = false;
                adCooldownTimer.start();
            }
        }
    }

    public void loadAdMobInterstitial() {
        // Replaces any earlier AdMob interstitial. showAd() and showInterstitialAd() read this
        // field, so this must run before them.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        // Each listener method only calls the superclass, so loading and closing change no state
        // here.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Creates the tracker on the first call, from the GoogleAnalytics instance set in onCreate().
     * It is synchronized so that concurrent first calls make only one tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = analyticsInstance.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public NativeAdsManager getNativeAdsManager() {
        return nativeAdsManager;
    }

    // Prefers the Facebook interstitial and falls back to AdMob.
    public void showInterstitialAd() {
        // The Facebook ad is shown 400 ms later from a posted Runnable, and canShowAd is cleared
        // only when that Runnable runs. If the Facebook ad is not ready, an AdMob ad that is
        // already loaded is shown instead.
        if (canShowAd) {
            requestAdMobAd();
            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated() && interstitialAd != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show();
                        canShowAd = false;
                        adCooldownTimer.start();
                    }
                }, 400);
            } else {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    canShowAd = false;
                    adCooldownTimer.start();
                }
            }
        }
    }

    public void requestAdMobAd() {
        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public void loadFacebookInterstitial() {
        // Reloads after each dismissal so a fresh Facebook ad is ready next time. Errors and loads
        // are only logged.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded: " + ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // First load; later loads come from onInterstitialDismissed.
        interstitialAd.loadAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance() returns this object during the rest of start-up.
        instance = this;
        // Taps on notifications go to NotificationClickHandler, and the device is unsubscribed
        // while notifications are disabled for the app.
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationClickHandler()).unsubscribeWhenNotificationsAreDisabled(true).init();
        // Views use COLLEGIA.ttf from the assets unless their fontPath attribute names another
        // font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("COLLEGIA.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        AudienceNetworkAds.initialize(this);
        cacheHelper = new com.storage.cache.JsonFileCache(this);
        pendingItems = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        analyticsInstance = com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this);
        // Requests up to 10 native ads with all media cached. Fragments reach this manager through
        // getNativeAdsManager().
        nativeAdsManager = new NativeAdsManager(this, getString(R.string.facebook_native_ad), 10);
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Must exist before loadFacebookInterstitial() below, which sets its listener and loads
        // it.
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_ad_id));
        // Interstitials may be shown again once this cooldown has run out.
        adCooldownTimer = new CountDownTimer(15000L, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            // Runs after 15000 ms of 1000 ms ticks that do no work. The first run starts at
            // launch, while canShowAd is already true.
            public void onFinish() {
                canShowAd = true;
            }
        }.start();
        loadFacebookInterstitial();
        loadAdMobInterstitial();
    }

    /**
     * Routes a notification tap by the "customKey" string in the payload's additional data. Keys
     * starting with "url" or "Url" open the Play Store details page, keys starting with "Web" or
     * "web" open the address after the first four characters, and any other key opens
     * HomeActivity.
     */
    private class NotificationClickHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            Log.e("OneSignalExample", "OneSignal App Notification in JSON Format: " + data);
            if (data != null) {
                String key = null;
                String isVideoAvailable = null;
                try {
                    // getString() throws when a key is missing, and the catch keeps whatever was
                    // read before it. Without customKey, both values stay null and nothing opens;
                    // without isVideo, only key is set. The later reads of videoId, videoTitle and
                    // offlineVideoData only check that those keys exist.
                    key = data.getString("customKey");
                    Log.e(TAG, "notificationOpened:customKey " + data.getString("customKey"));
                    isVideoAvailable = data.getString("isVideo");
                    data.getString("videoId");
                    data.getString("videoTitle");
                    data.getString("offlineVideoData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-null key is routed the same way whether or not isVideo was present.
                if (isVideoAvailable != null) {
                    if (key != null) {
                        try {
                            Log.e(TAG, "notificationOpened: Inside");
                            if (key.startsWith("url") || key.startsWith("Url")) {
                                // The package id is the text after the last '-', so "url-a.b.c"
                                // gives "a.b.c". With no '-', lastIndexOf returns -1 and the whole
                                // key is used.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + key.substring(key.lastIndexOf("-") + 1, key.length()));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is required because an Application context has no task
                                // to start an activity in.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException exception) {
                                    Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                                }
                            } else if (key.startsWith("Web") || key.startsWith("web")) {
                                try {
                                    // For "web " followed by an address, substring(4) drops those
                                    // four characters and trim() removes any surrounding spaces.
                                    String webUrl = key.substring(4, key.length()).trim();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // A link that cannot be opened is ignored.
                                }
                            } else {
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                } else if (key != null) {
                    try {
                        Log.e(TAG, "notificationOpened: Inside");
                        if (key.startsWith("url") || key.startsWith("Url")) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + key.substring(key.lastIndexOf("-") + 1, key.length()));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException exception) {
                                Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (key.startsWith("Web") || key.startsWith("web")) {
                            try {
                                String webUrl = key.substring(4, key.length()).trim();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } catch (Exception e) {
                                // A link that cannot be opened is ignored.
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
