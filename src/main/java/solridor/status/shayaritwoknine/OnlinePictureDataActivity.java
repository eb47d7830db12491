/*
 * Loads the categories for the "pictureDataFlag" extra (default 1) from a JSON cache file or from
 * a Retrofit web service, then shows one tab and fragment per category in shuffled order.
 * loadCategories chooses between cache and network using a preference expiry, the cache file's
 * presence and its contents. fetchCategories writes fresh data to the cache and sets a 0.5 expiry.
 * Both paths end in showCategories, which parses the JSON and installs the CategoryPagerAdapter.
 * Empty or failed results show the noFrameAvailable panel with a message. The saved locale is
 * applied before the layout is inflated.
 */
package solridor.status.shayaritwoknine;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.model.category.CategoryItem;
import solridor.status.shayaritwoknine.model.category.CategoryResponse;
import solridor.status.shayaritwoknine.fragments.OnlinePictureDataFragments;
import solridor.status.shayaritwoknine.util.SBApp;
import solridor.status.shayaritwoknine.util.AppPreferences;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnlinePictureDataActivity extends AppCompatActivity {
    @BindView(R.id.catViewPager)
    ViewPager catViewPager;
    @BindView(R.id.banner_container)
    LinearLayout banner_container;
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Current category list, filled from the cache or from the response.
     */
    ArrayList<CategoryItem> categories;
    SBApp app;
    AppPreferences prefs;
    AppPreferences languagePrefs;
    com.storage.cache.JsonFileCache fileStorage;
    int pictureDataFlag;
    /**
     * Cache file for the current id; recomputed in both loadCategories and fetchCategories.
     */
    String cachedFilePath;
    CategoryPagerAdapter adapter;
    /**
     * Prefix for both the expiry key and the cache file name: for id 3 the key is
     * "sticker_category3" and the file is "<cacheDir>/sticker_category3.json".
     */
    public String categoryKey = "sticker_category";
    AdLoader bannerAd;

    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;

    StatusService apiService;

    /**
     * Sets the locale on the base context's resources, so only resources looked up afterwards use
     * that language; onCreate therefore calls it before setContentView.
     */
    public void setLocale(String localeName) {
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(localeName));
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Always hides the progress bar first. Blank or "null" text leaves the screen unchanged. Text
     * that is not a JSON array throws JSONException, which is printed, so nothing else changes. A
     * parsed non-empty list installs the tabs; "[]" shows the "No Category Available" panel.
     * categoryId is passed through to the adapter as the flag for every fragment.
     */
    public void showCategories(String catData, final int categoryId) {
        progress.setVisibility(View.GONE);
        try {
            if (!catData.equals(null) && !catData.equals("null") && !catData.equals("") && catData.length() >= 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Parsing into a JSONArray first rejects text that is not an array before Gson
                // maps the elements to CategoryItem.
                JSONArray jsonarray = new JSONArray(catData);
                Type listType = new com.google.gson.reflect.TypeToken<List<CategoryItem>>() {
                }.getType();
                categories = gson.fromJson(jsonarray.toString(), listType);
                // Shuffling on every call means the tab order differs between loads, cached ones
                // included.
                Collections.shuffle(categories);
                Collections.shuffle(categories);
                if (categories != null && categories.size() > 0) {
                    noFrameAvailable.setVisibility(View.GONE);
                    adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories, categoryId);
                    catViewPager.setAdapter(adapter);
                    tabLayout.setDistributeEvenly(false);
                    tabLayout.setViewPager(catViewPager);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("No Category Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The cache is used only if the key has not expired, the file exists, and its content is not
     * null, "null", empty or "[]". Any other case goes to the network; an unexpired cache holding
     * "[]" therefore still triggers a fetch.
     */
    void loadCategories(final int categoryId) {
        cachedFilePath = fileStorage.getCacheDirectory() + "/" + categoryKey + categoryId + ".json";
        if (!prefs.isExpired(categoryKey + categoryId) && fileStorage.exists(cachedFilePath)) {
            String catData = fileStorage.readFile(cachedFilePath);
            if (catData != null && !catData.equals("null") && catData.length() > 0 && !catData.equals("[]")) {
                showCategories(catData, categoryId);
            } else {
                fetchCategories(categoryId);
            }
        } else {
            fetchCategories(categoryId);
        }
    }

    /**
     * Creates the service and enqueues the request asynchronously; Retrofit on Android delivers
     * the callbacks on the main thread, which is why they change views directly. A non-2xx
     * response shows "Error Occured !", and a transport failure shows "Error In Calling".
     */
    public void fetchCategories(final int categoryId) {
        apiService = ServiceFactory.createService(StatusService.class, "http://api.example/quiz/webservice/");
        retrofit2.Call<CategoryResponse> call = apiService.getPictureDataByCategoryAndSubCategory(String.valueOf(categoryId));
        call.enqueue(new retrofit2.Callback<CategoryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    // On success the data is serialised back to JSON and handed to showCategories.
                    // Cached and fresh data thus go through the same parsing path.
                    categories = response.body().getData();
                    Log.e("Success", new com.google.gson.Gson().toJson(response.body()));
                    cachedFilePath = fileStorage.getCacheDirectory() + "/" + categoryKey + categoryId + ".json";
                    // Sets the expiry and then writes the file; loadCategories needs both before
                    // it will read from the cache.
                    prefs.setExpiry(categoryKey + categoryId, 0.5f);
                    fileStorage.writeFile(cachedFilePath, new com.google.gson.Gson().toJson(response.body().getData()));
                    showCategories(new com.google.gson.Gson().toJson(response.body().getData()), categoryId);
                } else {
                    progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("Error Occured !");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    Log.e("unSuccess", new com.google.gson.Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CategoryResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_no_text_status);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the saved language code under AppPreferences.languageKey and applies it; also keeps a
     * reference to the SBApp instance.
     */
    public void applySavedLocale() {
        languagePrefs = new AppPreferences(OnlinePictureDataActivity.this);
        app = (SBApp) getApplication();
        setLocale(languagePrefs.getString(AppPreferences.languageKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The locale goes in before setContentView so the layout inflates with strings in the
        // saved language.
        applySavedLocale();
        setContentView(R.layout.shayari_activity_online_sticker);
        ButterKnife.bind(this);
        // prefs and fileStorage must exist before loadCategories, which runs last and uses both
        // along with the bound views.
        prefs = new AppPreferences(this);
        fileStorage = new com.storage.cache.JsonFileCache(this);
        pictureDataFlag = getIntent().getIntExtra("pictureDataFlag", 1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        bannerAd = new AdLoader(this, banner_container, 1);
        loadCategories(pictureDataFlag);
    }

    /**
     * One fragment per category, created by OnlinePictureDataFragments.newInstance with the
     * category's id and name plus the shared flag. The category name becomes the tab title shown
     * by SmartTabLayout. As a FragmentPagerAdapter, getItem runs only when the manager has no
     * fragment for that position yet.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CategoryItem> items = new ArrayList<>();
        int flag;

        public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<CategoryItem> items, int flag) {
            super(fm);
            this.items = items;
            this.flag = flag;
        }

        @Override
        public Fragment getItem(int position) {

            return OnlinePictureDataFragments.newInstance(items.get(position).getId(), items.get(position).getName(), flag);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getName();
        }
    }

}
