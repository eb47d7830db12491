/*
 * Full-screen activity with two tabbed pages in a ViewPager: page 0 is OfflineVideoFragments and
 * page 1 is FavouritePictureFragment. A SmartTabLayout is tied to the pager for the tab titles.
 * When the viewer started from the saved page returns RESULT_OK for request 109, the activity sets
 * the same adapter again so the pages rebuild.
 */
package solridor.status.shayaritwoknine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import solridor.status.shayaritwoknine.fragments.FavouritePictureFragment;
import solridor.status.shayaritwoknine.fragments.OfflineVideoFragments;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Two pages: the pictures and videos saved in the app folder, and the liked statuses.
 */
public class SavedAndLikedVideoActivity extends AppCompatActivity {
    ViewPager viewPager;
    /**
     * Stays null until a fragment calls setListener.
     */
    ActivityListener listener;

    /**
     * Handed over by OfflineVideoFragments when its view is created.
     */
    public interface ActivityListener {
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_and_liked);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.home_saved_shayari));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // viewPager is kept in a field because onActivityResult sets its adapter again later.
        viewPager = (ViewPager) findViewById(R.id.savedViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a page with no existing fragment, so
                // a new fragment is built just on first display. Any position other than 0 gives
                // the liked page.
                return position == 0 ? new OfflineVideoFragments() : new FavouritePictureFragment();
            }

            @Override
            public int getCount() {
                // The fixed count of 2 must match the two cases in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getString(position == 0 ? R.string.tab_saved : R.string.tab_liked);
            }
        });
        ((SmartTabLayout) findViewById(R.id.savedTabLayout)).setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer (started by OfflineVideoAdapter with this activity as context) answers
        // RESULT_OK only after a delete. Setting the adapter again rebuilds the pages' views, so
        // the saved page lists the folder afresh.
        if (requestCode == 109 && resultCode == RESULT_OK) {
            viewPager.setAdapter(viewPager.getAdapter());
        }
    }
}
