/*
 * Shows a two-column grid of status categories, read from a JSON file cache while it is fresh and
 * fetched from the web service otherwise. onCreate builds the views and the preference and cache
 * helpers, then calls loadCategories, which either hands cached text to parseCategories or calls
 * fetchCategories. A successful fetch writes the results to the cache, sets a new expiry and feeds
 * the same JSON to parseCategories. parseCategories is the one place that installs the grid's
 * adapter; both failure paths of the fetch reuse the empty-state panel with an error text. An OK
 * result from a child screen is passed back to this activity's caller.
 */
package solradex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.storage.cache.JsonFileCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.util.SBApp;
import solridor.status.shayaritwoknine.util.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import solradex.adapter.SubCategoryAdapter;
import solradex.model.CategoryListResponse;
import solradex.model.StatusCategory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllCategories extends AppCompatActivity {
    /**
     * Full path of the cache file, rebuilt as cacheDirectory/cacheKey.json before each read or
     * write.
     */
    String cacheFilePath;
    /**
     * Current categories: set to the raw server results in fetchCategories, then replaced by the
     * parsed, shuffled list in parseCategories.
     */
    ArrayList<StatusCategory> categoryList;
    RecyclerView recyclerView;
    SBApp app;
    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;
    @BindView(R.id.imageView)
    ImageView imageView;
    SubCategoryAdapter adapter;
    StatusService apiService;
    AdLoader adManager;
    JsonFileCache fileCache;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    /**
     * Value of the "isFromFenreTec" intent extra (0 when absent), passed unchanged to every
     * SubCategoryAdapter created here.
     */
    int fromFenreTec;
    /**
     * Used both as the preference key for the cache expiry and as the base name of the cache file,
     * which keeps the two paired.
     */
    public String cacheKey = "status_shayari_categor";
    AppPreferences prefs;
    @BindView(R.id.banner_container)
    LinearLayout banner_container;

    /**
     * Turns a JSON array of categories into categoryList and shows either the grid or the empty
     * panel. The spinner is hidden first, so it disappears whichever way the method exits,
     * including on a parse error.
     */
    public void parseCategories(String parseResponse) {
        progress.setVisibility(View.GONE);
        try {
            // Text that is empty or "null" is skipped and the screen is left as it is; "[]" shows
            // the empty message.
            if (!parseResponse.equals(null) && !parseResponse.equals("null") && !parseResponse.equals("") && parseResponse.length() >= 1) {
                Gson gson = new Gson();
                // Parsing through JSONArray first throws JSONException for text that is not an
                // array, such as "{}", which is caught below. Gson then maps the re-serialised
                // array to StatusCategory objects, using the generic list type captured by
                // TypeToken.
                JSONArray jsonarray = new JSONArray(parseResponse);
                Type type = new TypeToken<List<StatusCategory>>() {
                }.getType();
                categoryList = (ArrayList<StatusCategory>) gson.fromJson(jsonarray.toString(), type);
                // Reorders the categories at random, so the grid order differs between visits even
                // when the data comes from the same cache file.
                Collections.shuffle(categoryList);
                Collections.shuffle(categoryList);
                // Example: the text "[]" parses to an empty list, so the image, the message and
                // the empty panel are shown instead of the grid.
                if (categoryList == null || categoryList.size() <= 0) {
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("No Text Status Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    noFrameAvailable.setVisibility(View.GONE);
                    // A new adapter is built on every parse. It replaces whatever the RecyclerView
                    // held, including the null adapter set in onCreate.
                    adapter = new SubCategoryAdapter(this, categoryList, 1, app, fromFenreTec);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity get its font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Uses the cached JSON unless it has expired or is missing or empty; otherwise fetches from the server.
    void loadCategories() {
        String jsonfromfile;
        this.cacheFilePath = this.fileCache.getCacheDirectory() + "/" + this.cacheKey + ".json";
        // Because || stops at the first true term, the file is read only when the cache has not
        // expired and the file exists. Any listed case goes to the network, so expired or empty
        // data is never displayed. Example: a file holding "[]" triggers a fetch rather than the
        // empty message.
        if (this.prefs.isExpired(this.cacheKey) || !this.fileCache.exists(this.cacheFilePath) || (jsonfromfile = this.fileCache.readFile(this.cacheFilePath)) == null || jsonfromfile.equals("null") || jsonfromfile.length() <= 0 || jsonfromfile.equals("[]")) {
            fetchCategories();
        } else {
            parseCategories(jsonfromfile);
        }
    }

    /**
     * Calls the category endpoint with this app's package name and handles the reply
     * asynchronously; the activity's fields are changed only inside the callback.
     */
    public void fetchCategories() {
        this.apiService = ServiceFactory.createService(StatusService.class, "http://status-api.example/webservice/");
        this.apiService.getMainCategoryByPackage(getPackageName()).enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                if (response.isSuccessful()) {
                    AllCategories.this.progress.setVisibility(View.GONE);
                    AllCategories.this.categoryList = response.body().getResults();
                    Log.e("Success", new Gson().toJson(response.body()));
                    // The path is rebuilt here, so the write does not depend on loadCategories
                    // having run first.
                    AllCategories.this.cacheFilePath = AllCategories.this.fileCache.getCacheDirectory() + "/" + AllCategories.this.cacheKey + ".json";
                    // Sets a fresh expiry of 0.5, in the units AppPreferences uses, for the data
                    // written next; loadCategories checks this expiry before it trusts the file.
                    AllCategories.this.prefs.setExpiry(AllCategories.this.cacheKey, 0.5f);
                    AllCategories.this.fileCache.writeFile(AllCategories.this.cacheFilePath, new Gson().toJson(response.body().getResults()));
                    // The results are serialised once for the file and once for display. The shown
                    // list therefore goes through the same parse-and-shuffle path as a cached one.
                    AllCategories.this.parseCategories(new Gson().toJson(response.body().getResults()));
                    return;
                }
                // An unsuccessful HTTP status shows the empty panel with an error text. Nothing is
                // written to the cache, and the expiry is left as it was.
                AllCategories.this.progress.setVisibility(View.GONE);
                AllCategories.this.imageView.setImageResource(R.drawable.ic_no_text_status);
                AllCategories.this.txtMsg.setText("Error Occured !");
                AllCategories.this.noFrameAvailable.setVisibility(View.VISIBLE);
                Log.e("unSuccess", new Gson().toJson(response.errorBody()));
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                // Reached when the call itself fails, for example on a network error. The screen
                // shows the same panel with a different message.
                AllCategories.this.progress.setVisibility(View.GONE);
                AllCategories.this.imageView.setImageResource(R.drawable.ic_no_text_status);
                AllCategories.this.txtMsg.setText("Error In Calling");
                AllCategories.this.noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
        super.onActivityResult(requestCode, resultCode, data2);
        // -1 is RESULT_OK. Only an OK result with request code 15 is handled: its "shayari" extra
        // is copied into a new intent, returned as this activity's own OK result, and this screen
        // closes so the text travels one level further back.
        if (resultCode == -1 && requestCode == 15) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("shayari", data2.getStringExtra("shayari"));
            setResult(-1, returnIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; the window feature must
        // be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.shayari_activity_single_category);
        // Binding must come after setContentView and before any use of the bound views, such as
        // banner_container for AdLoader and the empty panel in parseCategories.
        ButterKnife.bind(this);
        // Both helpers must exist before loadCategories reads the expiry and the cache file.
        this.prefs = new AppPreferences(this);
        this.fileCache = new JsonFileCache(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.activity_all_category));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The toolbar's up arrow simply finishes the activity, just as Back does.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCategories.this.finish();
                }
            });
        }
        this.fromFenreTec = getIntent().getIntExtra("isFromFenreTec", 0);
        Log.e("====", "onCreate: " + this.fromFenreTec);
        this.app = (SBApp) getApplication();
        this.adManager = new AdLoader(this, this.banner_container, 1);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null at this point; parseCategories sets the real one once data is
        // available.
        this.recyclerView.setAdapter(this.adapter);
        // Runs last because it needs the helpers, the bound views and the configured recyclerView
        // set up above.
        loadCategories();
    }
}
