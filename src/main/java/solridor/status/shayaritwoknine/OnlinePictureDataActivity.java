package solridor.status.shayaritwoknine;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.g;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.support.v7.app.e_2;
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

import e.l;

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

public class OnlinePictureDataActivity extends e_2 {
    @BindView
    ViewPager catViewPager;
    @BindView
    LinearLayout banner_container;
    @BindView
    SmartTabLayout tabLayout;
    @BindView
    ImageView imageView;
    @BindView
    TextView txtMsg;
    @BindView
    ProgressBar progress;
    ArrayList<CategoryItem> categories;
    SBApp app;
    AppPreferences prefs;
    AppPreferences languagePrefs;
    com.d.a.b_2 fileStorage;
    int pictureDataFlag;
    String cachedFilePath;
    CategoryPagerAdapter adapter;
    public String categoryKey = "sticker_category";
    AdLoader bannerAd;

    @BindView
    ConstraintLayout noFrameAvailable;

    StatusService apiService;

    public void setLocale(String localeName) {
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(localeName));
        resources.updateConfiguration(conf, dm);
    }

    public void showCategories(String catData, final int categoryId) {
        progress.setVisibility(View.GONE);
        try {
            if (!catData.equals(null) && !catData.equals("null") && !catData.equals("") && catData.length() >= 1 && !catData.equals("[]")) {
                com.google.a.e_2 gson = new com.google.a.e_2();
                JSONArray jsonarray = new JSONArray(catData);
                Type listType = new com.google.a.c.a_2<List<CategoryItem>>() {
                }.b();
                categories = gson.a(jsonarray.toString(), listType);
                Collections.shuffle(categories);
                Collections.shuffle(categories);
                if (categories != null && categories.size() > 0) {
                    noFrameAvailable.setVisibility(View.GONE);
                    adapter = new CategoryPagerAdapter(f(), categories, categoryId);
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

    void loadCategories(final int categoryId) {
        cachedFilePath = fileStorage.a() + "/" + categoryKey + categoryId + ".json";
        if (!prefs.contains(categoryKey + categoryId) && fileStorage.a(cachedFilePath)) {
            String catData = fileStorage.c(cachedFilePath);
            if (catData != null && !catData.equals("null") && catData.length() > 0 && !catData.equals("[]")) {
                showCategories(catData, categoryId);
            } else {
                fetchCategories(categoryId);
            }
        } else {
            fetchCategories(categoryId);
        }
    }

    public void fetchCategories(final int categoryId) {
        apiService = ServiceFactory.createService(StatusService.class, "http://api.example/quiz/webservice/");
        e.b_2<CategoryResponse> call = apiService.getPictureDataByCategoryAndSubCategory(String.valueOf(categoryId));
        call.a(new e.d_2<CategoryResponse>() {
            @Override
            public void a(e.b_2<CategoryResponse> call, l<CategoryResponse> response) {
                if (response.a()) {
                    progress.setVisibility(View.GONE);
                    categories = response.b().getData();
                    Log.e("Success", new com.google.a.e_2().a(response.b()));
                    cachedFilePath = fileStorage.a() + "/" + categoryKey + categoryId + ".json";
                    prefs.putFloat(categoryKey + categoryId, 0.5f);
                    fileStorage.a(cachedFilePath, new com.google.a.e_2().a(response.b().getData()));
                    showCategories(new com.google.a.e_2().a(response.b().getData()), categoryId);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("Error Occured !");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    Log.e("unSuccess", new com.google.a.e_2().a(response.c()));
                }
            }

            @Override
            public void a(e.b_2<CategoryResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_no_text_status);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }

    public void applySavedLocale() {
        languagePrefs = new AppPreferences(OnlinePictureDataActivity.this);
        app = (SBApp) getApplication();
        setLocale(languagePrefs.getString(AppPreferences.LANGUAGE_KEY));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applySavedLocale();
        setContentView(R.layout.shayari_activity_online_sticker);
        ButterKnife.a(this);
        prefs = new AppPreferences(this);
        fileStorage = new com.d.a.b_2(this);
        pictureDataFlag = getIntent().getIntExtra("pictureDataFlag", 1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        if (g() != null) {
            g().b(true);
            g().a(true);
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

    public class CategoryPagerAdapter extends p {
        ArrayList<CategoryItem> items = new ArrayList<>();
        int flag;

        public CategoryPagerAdapter(android.support.v4.app.l fm, ArrayList<CategoryItem> items, int flag) {
            super(fm);
            this.items = items;
            this.flag = flag;
        }

        @Override
        public g a(int position) {

            return OnlinePictureDataFragments.newInstance(items.get(position).getId(), items.get(position).getName(), flag);
        }

        @Override
        public int b() {
            return items.size();
        }

        @Override
        public CharSequence c(int position) {
            return items.get(position).getName();
        }
    }

}
