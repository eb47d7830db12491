/*
 * Hosts the app's main screen: a full-screen layout with a toolbar, a navigation drawer and tiles
 * that open the other screens. onCreate applies the stored language before inflating the layout,
 * then binds the click handlers through ButterKnife, wires the drawer, records an analytics screen
 * view and creates the ad loader. Tile clicks go through onclick, which builds an Intent in the
 * shared intent field and usually starts it followed by an interstitial ad; drawer items go
 * through onNavigationItemSelected. A result with request code 112 and RESULT_OK closes this
 * screen.
 */
package solridor.status.shayaritwoknine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.util.AppConstants;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solridor.status.shayaritwoknine.util.SBApp;

import fenretec.FenreTecActivity;

import solradex.AllCategories;
import solradex.FavouriteStatus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "HomeActivity";
    private NativeAdLayout nativeAdLayout;

    /**
     * Created in onCreate before the stored language is read; the language dialog writes the new
     * choice through it.
     */
    AppPreferences prefs;
    /**
     * Shared by onclick and showPrivacyPolicy; each assigns a new Intent before starting it, so no
     * value carries over from an earlier click.
     */
    Intent intent;
    int requestCount = 0;
    SBApp app;
    AdLoader adHelper;

    Tracker tracker;

    private String image;
    private String videoId;
    private String videoTitle;

    /**
     * Copies the launching Intent's VIDEO_ID, VIDEO_TITLE and IMG extras into fields; each is null
     * when its extra is absent. It also resets the shared AppConstants.defaultId to "0" each time
     * onCreate runs, including after recreate.
     */
    private void readIntentExtras() {
        videoId = getIntent().getStringExtra("VIDEO_ID");
        videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        image = getIntent().getStringExtra("IMG");
        AppConstants.defaultId = "0";
    }


    /**
     * Changes the locale on the base context's Resources, so resources read after this call, such
     * as the layout inflated next in onCreate, use the new language.
     */
    public void setAppLocale(String language) {
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(language));
        res.updateConfiguration(conf, dm);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Tries the store app through the market scheme first; if no activity can handle that URI,
        // the same package page is opened as a web URL instead.
        if (id == R.id.mnRateUs) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.menu_more) {
            startActivity(new Intent(this, MoreAppsActivity.class));
        } else if (id == R.id.menu_favourite) {
            startActivity(new Intent(this, FavouriteStatus.class));
        } else if (id == R.id.menu_language) {
            // The choice is stored, then the screen is built again so setAppLocale applies it.
            new AlertDialog.Builder(this).setTitle(item.getTitle()).setItems(R.array.languages, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 maps to "en" and any other index to "hi", so the first entry of
                    // R.array.languages selects English.
                    prefs.putString(AppPreferences.languageKey, which == 0 ? "en" : "hi");
                    recreate();
                }
            }).show();
        }

        // Runs after every branch, including the language one, so the drawer closes while the
        // dialog is shown; returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    public void initAnalytics() {
        tracker = app.getTracker();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;

            // The screen name is the app name, a space, the version name and the version code in
            // brackets: for example, name "Status", version "1.2" and code 5 give "Status 1.2(5)".
            // If the package lookup fails, the exception is printed and no screen view is sent.
            tracker.setScreenName(getResources().getString(R.string.app_name) + " " + pInfo.versionName + "(" + pInfo.versionCode + ")");
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showRatingDialog() {
        // Passes 7 to the library's session setting; text submitted through the feedback form is
        // discarded by the empty listener.
        new com.codemybrainsout.ratingdialog.RatingDialog.Builder(this)
                .session(7)
                .onRatingBarFormSumbit(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String text) {
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on: 112 closes this screen, while 111 and any other
        // code, including the 25 used for the picture screen, do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    break;


                case 112:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = new AppPreferences(HomeActivity.this);
        app = (SBApp) getApplication();
        // The stored language is applied before setContentView so the inflated layout and the
        // toolbar title read below use it; moving this after inflation would show the first screen
        // in the previous language.
        setAppLocale(prefs.getString(AppPreferences.languageKey));
        setContentView(R.layout.shayari_activity_home);
        // Binding must follow setContentView, because the generated binding looks up the tiles and
        // the privacy link and throws if any of them is missing.
        ButterKnife.bind(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name_title));
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Each of the first two menu items is tinted black only if it is the language or the
        // more-apps item, so a reordered menu leaves those titles untinted rather than coloring
        // the wrong item.
        if (navigationView.getMenu().getItem(0).getItemId() == R.id.menu_language) {
            SpannableString s = new SpannableString(navigationView.getMenu().getItem(0).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
            navigationView.getMenu().getItem(0).setTitle(s);
        }
        if (navigationView.getMenu().getItem(1).getItemId() == R.id.menu_more) {
            SpannableString s = new SpannableString(navigationView.getMenu().getItem(1).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
            navigationView.getMenu().getItem(1).setTitle(s);
        }

        readIntentExtras();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // initAnalytics reads the tracker from app, which is assigned above.
        initAnalytics();
        showRatingDialog();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        adHelper = new AdLoader(HomeActivity.this, nativeAdLayout, 1);

    }


    @OnClick({R.id.mnFenreTec, R.id.mnTextStatus, R.id.mnPhotoShayari, R.id.mnSavedShayari})
    public void onclick(View view) {
        // The text status, saved and FenreTec tiles reach the startActivity call below, followed
        // by an interstitial ad; the picture tile starts its screen for a result with code 25 and
        // returns early, so it shows no interstitial. An unknown id returns without starting
        // anything.
        switch (view.getId()) {
            case R.id.mnTextStatus:
                intent = new Intent(HomeActivity.this, AllCategories.class);
                intent.putExtra("isFromFenreTec",0);
                break;
            case R.id.mnPhotoShayari:
                intent = new Intent(HomeActivity.this, OnlinePictureDataActivity.class);
                intent.putExtra("pictureDataFlag",1);
                startActivityForResult(intent,25);
                return;

            case R.id.mnSavedShayari:
                intent = new Intent(this, SavedAndLikedVideoActivity.class);
                break;
            case R.id.mnFenreTec:
                intent = new Intent(this, FenreTecActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        app.showInterstitialAd();
    }

    @OnClick(R.id.txtPrivacyPolicy)
    public void showPrivacyPolicy() {
        // Opens the privacy policy without the interstitial ad that onclick shows.
        intent=new Intent(this, PrivacyPolicy.class);
        startActivity(intent);

    }


}
