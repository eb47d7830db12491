/*
 * Shows the text statuses of one sub-category in random order and lets the user send one to
 * another app. onCreate binds the views, reads the "title", "isFromFenreTec" and "sub_cat_id"
 * extras, then calls loadStatusesForCategory. That method either reads the cached JSON file or
 * calls fetchStatuses, which saves the server list to the same file, sets its expiry and passes
 * the same JSON on. Both paths therefore end in loadStatuses, and both rewrite the statuses and
 * cachePath fields. StatusAdapter is given this activity, which implements ShareHandler, so the
 * adapter can call share and showMessage.
 */
package solradex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.adapter.NativeAdAdapter;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.callback.ShareHandler;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solridor.status.shayaritwoknine.util.SBApp;

import solradex.adapter.StatusAdapter;
import solradex.model.StatusEntry;
import solradex.model.StatusListResponse;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StatusOpenActivity extends AppCompatActivity implements ShareHandler {
    private static final String TAG = StatusOpenActivity.class.getSimpleName();
    /**
     * Cache file for the current sub-category: the cache directory, then "/", then cachePrefix,
     * the id and ".json". For example, sub-category 7 gives <cache dir>/sub_category_status7.json.
     * Both loadStatusesForCategory and the fetch callback set it.
     */
    String cachePath;
    /**
     * Panel for empty and error states; it is shown together with imageView and txtMsg, and hidden
     * once a non-empty list is displayed.
     */
    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Keeps one expiry entry per cache key, which loadStatusesForCategory checks and fetchStatuses
     * resets.
     */
    AppPreferences prefs;
    com.storage.cache.JsonFileCache fileCache;
    SBApp application;
    ArrayList<StatusEntry> statuses;
    RecyclerView recyclerView;
    StatusAdapter adapter;
    int subCategoryId;
    /**
     * Value of the "isFromFenreTec" extra (0 when absent), passed unchanged to StatusAdapter.
     */
    int fromFenreTec;
    /**
     * Used both as the expiry key prefix and as the file name prefix, so the preference key and
     * the file for an id always match.
     */
    public String cachePrefix = "sub_category_status";
    @BindView(R.id.mainFrm)
    RelativeLayout mainFrm;

    StatusService apiService;
    /**
     * Holds the same SBApp object as application; this field supplies the native ads manager,
     * while application is given to StatusAdapter.
     */
    SBApp sbApplication;

    @Override
    public void share(int option, final StatusEntry item) {

        if (option == 1) {
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                // Limiting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is missing; the catch below turns this
                // into a toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.headingemoji) + "\n" + item.getStatus() + "\n" + getString(R.string.headingemoji));

                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException e) {
                // Posts the toast to the main thread, so it also shows when share is called from
                // another thread.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StatusOpenActivity.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });

            }


        } else if (option == 2) {
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setPackage("com.instagram.android");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.headingemoji) + "\n" + item.getStatus() + "\n" + getString(R.string.headingemoji));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException e) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StatusOpenActivity.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        } else if (option == 4) {
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setPackage("com.facebook.katana");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.headingemoji) + "\n" + item.getStatus() + "\n" + getString(R.string.headingemoji));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException e) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StatusOpenActivity.this, "Facebook not installed", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } else {
            try {

                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.headingemoji) + "\n" + item.getStatus() + "\n" + getString(R.string.headingemoji));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick any app that accepts plain text; if none can
                // handle it, the catch shows a generic toast.
                startActivity(Intent.createChooser(sendIntent, "Share Status"));
            } catch (android.content.ActivityNotFoundException e) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StatusOpenActivity.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

    }

    @Override
    public void showMessage(String message) {

        // The message is anchored to mainFrm and stays up for the long Snackbar duration.
        Snackbar.make(mainFrm, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated later get its font
        // handling; this must happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Parses a JSON array of StatusEntry and shows it. The strings "null" and "" are skipped
     * without changing any view; "[]" shows the empty message. A JSON parse error is only logged.
     */
    public void loadStatuses(String jsonArrayString) {
        // The spinner is hidden before any checks, so it also disappears when the input is skipped
        // or fails to parse.
        progress.setVisibility(View.GONE);
        try {
            if (!jsonArrayString.equals(null) && !jsonArrayString.equals("null") && !jsonArrayString.equals("") && jsonArrayString.length() >= 1) {

                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Malformed text throws JSONException here, before Gson runs. The array is then
                // turned back into a string for Gson.
                JSONArray array = new JSONArray(jsonArrayString);
                // The anonymous TypeToken subclass keeps the type List<StatusEntry> at runtime, so
                // Gson builds StatusEntry objects and not generic maps.
                Type listType = new com.google.gson.reflect.TypeToken<List<StatusEntry>>() {
                }.getType();
                statuses = gson.fromJson(array.toString(), listType);
                // The list is shuffled on every load, so the same cached data appears in a new
                // order each time the screen opens.
                Collections.shuffle(statuses);
                Collections.shuffle(statuses);
                if (statuses != null && statuses.size() > 0) {
                    noFrameAvailable.setVisibility(View.GONE);
                    // The activity is passed twice: once as the Context and once as the
                    // ShareHandler the adapter calls back.
                    adapter = new StatusAdapter(
                            this,
                            statuses,
                            application,
                            StatusOpenActivity.this,
                            fromFenreTec
                    );
                    progress.setVisibility(View.GONE);
                    // Wraps StatusAdapter in a NativeAdAdapter built from the facebook_native_ad
                    // string and the app's native ads manager, with setAdsEnabled(false).
                    NativeAdAdapter nativeAdAdapter = NativeAdAdapter
                            .Builder
                            .create(getResources().getString(R.string.facebook_native_ad), adapter, sbApplication.getNativeAdsManager())
                            .setAdsEnabled(false)
                            .build();

                    // The RecyclerView gets the wrapper, not StatusAdapter itself.
                    recyclerView.setAdapter(nativeAdAdapter);
                } else {
                    // Reached for a parsed list with no entries, for example "[]" arriving from
                    // the server.
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("No" + " Status Found");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Uses the cached JSON file while it is still fresh, otherwise fetches from the server
    void loadStatusesForCategory(final int subCategoryId) {
        // For subCategoryId 12 this gives <cache dir>/sub_category_status12.json; the expiry key
        // is "sub_category_status12".
        cachePath = fileCache.getCacheDirectory() + "/" + cachePrefix + subCategoryId + ".json";
        // With a fresh key and an existing file, the file is read. With an expired key and an
        // existing file, the outer else fetches. With no file, the inner else fetches whatever the
        // expiry says.
        if (!prefs.isExpired(cachePrefix + subCategoryId) || !fileCache.exists(cachePath)) {
            if (fileCache.exists(cachePath)) {
                final String filcontent = fileCache.readFile(cachePath);

                // A cached "null", empty string or "[]" counts as no data, so an empty result is
                // fetched again each time and never shown from the cache.
                if (filcontent == null || filcontent.equals("null") || filcontent.length() <= 0 || filcontent.equals("[]")) {

                    fetchStatuses(subCategoryId);

                } else {

                    loadStatuses(filcontent);
                }
            } else {
                fetchStatuses(subCategoryId);
            }
        } else {

            fetchStatuses(subCategoryId);
        }
    }

    public void fetchStatuses(final int subCatId) {
        // A new service is built on each call with a fixed base URL; the id is sent as a string.
        apiService = ServiceFactory.createService(StatusService.class, "http://status-api.example/webservice/");
        Call<StatusListResponse> result = apiService.getStatuses(String.valueOf(subCatId));

        // enqueue runs the request in the background; Retrofit on Android calls these callbacks on
        // the main thread, so they can update views directly.
        result.enqueue(new Callback<StatusListResponse>() {
            @Override
            public void onResponse(Call<StatusListResponse> call, Response<StatusListResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    // This value is replaced soon after, when loadStatuses parses the same list
                    // again.
                    statuses = response.body().getStatusList();
                    Log.e("Success", new com.google.gson.Gson().toJson(response.body()));
                    cachePath = fileCache.getCacheDirectory() + "/" + cachePrefix + subCatId + ".json";
                    // Sets the expiry of 0.5 that isExpired checks on the next visit; it uses the
                    // same key format as loadStatusesForCategory.
                    prefs.setExpiry(cachePrefix + subCatId, 0.5f);
                    // Only the list is stored, not the whole response, so the file holds a bare
                    // JSON array in the form loadStatuses expects.
                    fileCache.writeFile(cachePath, new com.google.gson.Gson().toJson(response.body().getStatusList()));
                    loadStatuses(new com.google.gson.Gson().toJson(response.body().getStatusList()));
                } else {
                    // Any non-2xx HTTP response ends here and shows the error panel instead of a
                    // list.
                    progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("Error Occured !");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    Log.e("unSuccess", new com.google.gson.Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<StatusListResponse> call, Throwable t) {
                // Called when the request could not be made or the response could not be
                // processed.
                progress.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_no_text_status);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the "shayari" extra from any child result with RESULT_OK back to this activity's
        // caller, then closes this screen; the request code is not checked.
        if (resultCode == AppCompatActivity.RESULT_OK) {

            Intent intent = new Intent();
            intent.putExtra("shayari", data.getStringExtra("shayari"));
            setResult(AppCompatActivity.RESULT_OK, intent);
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
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.shayari_activity_status_open);
        // Fills the @BindView fields through StatusOpenActivity_ViewBinding; it needs the layout
        // set above and must run before any view field is used.
        ButterKnife.bind(this);
        prefs = new AppPreferences(this);
        fileCache = new com.storage.cache.JsonFileCache(this);

        sbApplication = (SBApp) getApplication();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The toolbar's navigation icon closes the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        fromFenreTec = getIntent().getIntExtra("isFromFenreTec", 0);
        Log.e(TAG, "onCreate: Status Open Activity"+fromFenreTec);

        application = (SBApp) getApplication();
        statuses = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                manager.getOrientation());

        statuses = new ArrayList<>();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Defaults to sub-category 1 when the extra is missing.
        subCategoryId = getIntent().getIntExtra("sub_cat_id", 1);

        // Runs last, so prefs, fileCache, the bound views and recyclerView are all ready before
        // either path reaches loadStatuses.
        loadStatusesForCategory(subCategoryId);
    }
}
