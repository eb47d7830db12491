package solridor.status.shayaritwoknine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.e_2;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ak;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import e.d_2;
import e.l;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.model.AdData;
import solridor.status.shayaritwoknine.model.AppItem;
import solridor.status.shayaritwoknine.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists other apps in a three-column grid, fetched from the server each time the screen is
 * created.
 */
public class MoreAppsActivity extends e_2 {

    @BindView(R.id.progress)
    ProgressBar progress;
    RecyclerView recyclerView;
    MoreAppsAdapter adapter;
    ArrayList<AppItem> apps;
    StatusService service;
    SBApp app;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void loadMoreApps() {

        // A new service instance is built on every load.
        service = ServiceFactory.createService(StatusService.class, "http://service.example/webservice/");
        service.getAdForPackage(getPackageName()).a(new d_2<AdData>() {
            @Override
            public void a(e.b_2<AdData> call, l<AdData> response) {

                // When response.a() is false, the progress bar stays visible and only a log line
                // is written.
                if (response.a()) {
                    progress.setVisibility(View.GONE);
                    apps = response.b().getApps();
                    Log.e("Success", new com.google.a.e_2().a(response.b()));

                    // A null or empty list leaves the grid without an adapter, although the
                    // progress bar is already hidden.
                    if (apps != null && apps.size() > 0) {
                        adapter = new MoreAppsAdapter(MoreAppsActivity.this, apps, 1, app);
                        recyclerView.setAdapter(adapter);
                    }

                } else {

                    Log.e("unSuccess", new com.google.a.e_2().a(response.c()));
                }
            }

            @Override
            public void a(e.b_2<AdData> call, Throwable t) {
                // On a Throwable only the progress bar is hidden; no message is shown.
                progress.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs only for the system back key. The toolbar arrow calls finish directly, so
        // app.showAd(1) is skipped on that path.
        app.showAd(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shayari_activity_more_apps);

        // Must follow setContentView so progress is found in the inflated layout.
        ButterKnife.a(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        // The up arrow and its listener are set only when g() is non-null.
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

        // app must be set before loading because the adapter is given it.
        app = (SBApp) getApplication();

        // Must be assigned before loadMoreApps, whose response sets this view's adapter.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(MoreAppsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ak());

        // load the list of other apps from the server

        loadMoreApps();

    }
}
