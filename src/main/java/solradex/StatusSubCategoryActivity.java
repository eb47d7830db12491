/*
 * Shows the sub-categories of one category in a two-column grid, using the same cache-or-fetch
 * scheme as the status screen. onCreate binds views, starts the banner AdLoader, sets up the grid
 * and reads the "cat_id" and "isFromFenreTec" extras. It then calls loadSubCategoriesForCategory,
 * which either reads a fresh cache file or calls fetchSubCategories. The fetch callback saves the
 * list and its expiry, then hands the JSON on. Both paths end in populateSubCategories, which
 * builds OpenCategoryAdapter.
 */
package solradex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solridor.status.shayaritwoknine.util.SBApp;

import solradex.adapter.OpenCategoryAdapter;
import solradex.model.SubCategory;
import solradex.model.SubCategoryListResponse;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StatusSubCategoryActivity extends AppCompatActivity {
    /**
     * For example, category 3 gives <cache dir>/category_status3.json; it is set before each read
     * and again after each successful fetch.
     */
    String cacheFilePath;
    public int categoryId;
    ArrayList<SubCategory> subCategories;
    /**
     * Joined with the category id for both the expiry key and the file name; it differs from the
     * status screen's prefix, so the two screens never share a cache file.
     */
    public String cachePrefix = "category_status";
    AppPreferences prefs;
    com.storage.cache.JsonFileCache fileCache;
    SBApp sbApplication;
    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.progress)
    ProgressBar progress;

    OpenCategoryAdapter adapter;
    RecyclerView recyclerView;
    StatusService apiService;
    /**
     * Loads a banner into banner_container; it is created in onCreate after the views are bound.
     */
    AdLoader bannerAdHelper;
    @BindView(R.id.banner_container)
    LinearLayout banner_container;
    /**
     * Value of the "isFromFenreTec" extra (0 when absent), passed unchanged to
     * OpenCategoryAdapter.
     */
    int fromFenreTec;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Uses the cached JSON file while it is still fresh, otherwise fetches from the server
    void loadSubCategoriesForCategory(final int catId) {
        cacheFilePath = fileCache.getCacheDirectory() + "/" + cachePrefix + catId + ".json";
        // The file is read only while the key is not expired and the file exists; an expired key
        // or a missing file leads to a fetch.
        if (!prefs.isExpired(cachePrefix + catId) || !fileCache.exists(cacheFilePath)) {
            if (fileCache.exists(cacheFilePath)) {
                final String filcontent = fileCache.readFile(cacheFilePath);

                // A cached "null", empty string or "[]" triggers a new fetch instead of showing
                // the empty message.
                if (filcontent == null || filcontent.equals("null") || filcontent.length() <= 0 || filcontent.equals("[]")) {

                    fetchSubCategories(catId);

                } else {

                    populateSubCategories(filcontent);
                }
            } else {
                fetchSubCategories(catId);
            }
        } else {

            fetchSubCategories(catId);
        }
    }

    public void fetchSubCategories(final int catId) {
        // A new service is built on each call with a fixed base URL; the category id is sent as a
        // string.
        apiService = ServiceFactory.createService(StatusService.class, "http://status-api.example/webservice/");
        Call<SubCategoryListResponse> result = apiService.getSubCategories(String.valueOf(catId));

        result.enqueue(new Callback<SubCategoryListResponse>() {
            @Override
            public void onResponse(Call<SubCategoryListResponse> call, Response<SubCategoryListResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    subCategories = response.body().getSubCategoryList();
                    Log.e("Success", new com.google.gson.Gson().toJson(response.body()));
                    cacheFilePath = fileCache.getCacheDirectory() + "/" + cachePrefix + catId + ".json";
                    // Starts a new expiry period of 0.5 under the same key that
                    // loadSubCategoriesForCategory checks.
                    prefs.setExpiry(cachePrefix + catId, 0.5f);
                    // Saves only the list as a JSON array, the same form populateSubCategories
                    // parses on the next cached visit.
                    fileCache.writeFile(cacheFilePath, new com.google.gson.Gson().toJson(response.body().getSubCategoryList()));
                    populateSubCategories(new com.google.gson.Gson().toJson(response.body().getSubCategoryList()));
                } else {
                    // Any non-2xx response hides the spinner and shows the error panel.
                    progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("Error Occured !");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    Log.e("unSuccess", new com.google.gson.Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<SubCategoryListResponse> call, Throwable t) {
                // Called when the request could not be made or its response could not be
                // processed.
                progress.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_no_text_status);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Parses a JSON array of SubCategory and keeps its order. "null" and "" leave the views
     * unchanged; "[]" shows the empty message. A parse error is only logged.
     */
    public void populateSubCategories(String jsonArrayString) {
        progress.setVisibility(View.GONE);
        try {
            if (!jsonArrayString.equals(null) && !jsonArrayString.equals("null") && !jsonArrayString.equals("") && jsonArrayString.length() >= 1) {

                com.google.gson.Gson gson = new com.google.gson.Gson();
                JSONArray array = new JSONArray(jsonArrayString);
                Type listType = new com.google.gson.reflect.TypeToken<List<SubCategory>>() {
                }.getType();
                // Unlike the status screen, no shuffle is done, so items appear in the order of
                // the JSON array.
                subCategories = gson.fromJson(array.toString(), listType);
                if (subCategories != null && subCategories.size() > 0) {
                    noFrameAvailable.setVisibility(View.GONE);
                    // The constant 1 and fromFenreTec are passed through as given; a new adapter
                    // replaces the old one on every call.
                    adapter = new OpenCategoryAdapter(
                            this,
                            subCategories,
                            1,
                            sbApplication,
                            fromFenreTec
                    );
                    recyclerView.setAdapter(adapter);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("No" + " Sub Category Found");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == AppCompatActivity.RESULT_OK) {
            // Only results for request code 16 are passed back with their "shayari" extra; all
            // other results are ignored.
            if (requestCode == 16) {
                Intent intent = new Intent();
                intent.putExtra("shayari", data.getStringExtra("shayari"));
                setResult(AppCompatActivity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shayari_activity_single_category);
        ButterKnife.bind(this);
        prefs = new AppPreferences(this);
        fileCache = new com.storage.cache.JsonFileCache(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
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


        fromFenreTec = getIntent().getIntExtra("isFromFenreTec", 0);
        Log.e("====", "onCreate: Sub Category"+fromFenreTec);

        sbApplication = (SBApp) getApplication();
        // Must come after ButterKnife.bind, because banner_container is null until then.
        bannerAdHelper = new AdLoader(this, banner_container, 1);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two spans, so items fill the grid two per row.
        GridLayoutManager layManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // adapter is still null at this point, so the grid stays empty until populateSubCategories
        // sets an adapter.
        recyclerView.setAdapter(adapter);
        // Defaults to category 1 when the extra is missing.
        categoryId = getIntent().getIntExtra("cat_id", 1);

        // Runs last, so the views, prefs and fileCache already exist when either path updates
        // them.
        loadSubCategoriesForCategory(categoryId);
    }
}
