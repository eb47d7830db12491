/*
 * Reads every saved favourite from StatusDatabaseHelper into FavouriteStatus objects and shows
 * them in the list, or shows the no-data panel when there are none. onCreateView() binds the views
 * and then calls loadFavourites(), which needs the progress bar, list, empty panel and SBApp to be
 * assigned already. Because onResume() calls loadFavourites() again, the database is read twice on
 * first display. Each call replaces the adapter with a QuoteAdapter wrapped in a NativeAdAdapter.
 */
package solridor.status.shayaritwoknine.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.adapter.NativeAdAdapter;
import solridor.status.shayaritwoknine.adapter.QuoteAdapter;
import solridor.status.shayaritwoknine.model.FavouriteStatus;
import solridor.status.shayaritwoknine.util.SBApp;
import solradex.db.StatusDatabaseHelper;

/**
 * Lists favourite statuses from the local database in a single column. The list is built again
 * whenever onResume() runs.
 */
public class FavouritePictureFragment extends Fragment {

    ArrayList<String> names = new ArrayList<>();
    ArrayList<Object> items = new ArrayList<>();

    ProgressBar progressBar;
    RecyclerView recyclerView;
    ArrayList<FavouriteStatus> favourites;
    RelativeLayout mainContainer, noNetworkLayout, noDataLayout;
    SBApp app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.shayari_fragment_favourite_dp, container, false);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.relNoNetworkError);
        app = (SBApp) getActivity().getApplication();
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.noDataLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManger = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        mainContainer = (RelativeLayout) rootView.findViewById(R.id.mainContainer);
        loadFavourites();
        return rootView;
    }

    /**
     * Opens its own database helper and turns each cursor row into a FavouriteStatus from the
     * "_id" and "status" columns. It closes the cursor and the helper before it touches the views.
     */
    public void loadFavourites() {
        favourites = new ArrayList<>();
        StatusDatabaseHelper db = new StatusDatabaseHelper(getActivity());
        Cursor resultSet = db.getFavourites();
        // moveToFirst() is false for an empty cursor, so the loop is skipped and the list stays
        // empty.
        if (resultSet.moveToFirst()) {
            Log.e("Data", "Data Addded In Application");
            do {
                FavouriteStatus favourite = new FavouriteStatus();
                favourite.setId(resultSet.getString(resultSet.getColumnIndex("_id")));
                favourite.setStatus(resultSet.getString(resultSet.getColumnIndex("status")));
                favourites.add(favourite);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        db.close();
        // With no rows, the list and the spinner are hidden and noDataLayout is shown instead.
        if (favourites.size() == 0) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            QuoteAdapter adapter = new QuoteAdapter(getActivity(), favourites);
            // The native ads manager comes from SBApp, which creates it in its onCreate(); the
            // wrapper receives it but is built with setAdsEnabled(false).
            NativeAdAdapter mAdAdapter = NativeAdAdapter.Builder.create(getResources().getString(R.string.facebook_native_ad), adapter,
                    app.getNativeAdsManager()).setAdsEnabled(false).build();
            recyclerView.setAdapter(mAdAdapter);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up favourites that were added or removed while the fragment was
        // not in front.
        loadFavourites();
    }
}
