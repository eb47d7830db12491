/*
 * Shows a three-column grid of other apps fetched from a web service. onCreate sets up the
 * full-screen window, binds the progress bar, adds an up arrow that finishes the screen, and
 * configures the grid before calling loadMoreApps. That method enqueues an asynchronous request
 * for this package; the callback hides the progress bar in every outcome and fills the grid only
 * when the response carries a non-empty app list. Pressing back runs the default handling and then
 * calls app.showAd(1).
 */
package solridor.status.shayaritwoknine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.model.AdData;
import solridor.status.shayaritwoknine.model.AppItem;
import solridor.status.shayaritwoknine.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MoreAppsActivity extends AppCompatActivity {

    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Found with findViewById in onCreate rather than bound by ButterKnife, and assigned before
     * loadMoreApps so the callback can set its adapter.
     */
    RecyclerView recyclerView;
    MoreAppsAdapter adapter;
    ArrayList<AppItem> apps;
    StatusService service;
    /**
     * The callback reads this when it builds the adapter, so it is assigned before loadMoreApps
     * runs.
     */
    SBApp app;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void loadMoreApps() {

        // A new service is created on each call, and the request is keyed by this app's package
        // name.
        service = ServiceFactory.createService(StatusService.class, "http://service.example/webservice/");
        service.getAdForPackage(getPackageName()).enqueue(new Callback<AdData>() {
            @Override
            public void onResponse(retrofit2.Call<AdData> call, Response<AdData> response) {

                // When response.isSuccessful() is false, the progress bar is hidden and only a log line
                // is written.
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    // The body is logged as JSON under the tag Success; a null or empty app list
                    // leaves the grid without an adapter, so hiding the progress bar is the only
                    // visible change.
                    apps = response.body().getApps();
                    Log.e("Success", new com.google.gson.Gson().toJson(response.body()));

                    if (apps != null && apps.size() > 0) {
                        adapter = new MoreAppsAdapter(MoreAppsActivity.this, apps, 1, app);
                        recyclerView.setAdapter(adapter);
                    }

                } else {
                    progress.setVisibility(View.GONE);
                    Log.e("unSuccess", new com.google.gson.Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AdData> call, Throwable t) {
                // A network or conversion failure shows no message; the grid simply stays empty.
                progress.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super runs first, so showAd(1) is called when this screen is already finishing.
        super.onBackPressed();
        app.showAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shayari_activity_more_apps);

        ButterKnife.bind(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow and its listener are set only when getSupportActionBar() is non-null.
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

        app = (SBApp) getApplication();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(MoreAppsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // load the list of other apps from the server

        loadMoreApps();

    }
}
