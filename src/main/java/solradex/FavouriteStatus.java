/*
 * Full-screen activity that shows FavouritePictureFragment in a single container under a toolbar
 * whose back arrow closes the screen.
 */
package solradex;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.fragments.FavouritePictureFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The liked statuses on their own screen (drawer item menu_favourite).
 */
public class FavouriteStatus extends AppCompatActivity {
    @BindView(R.id.FragmentContainer)
    FrameLayout FragmentContainer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them later raises an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favourite_status);
        // Binding runs after setContentView, because the bound container must already be inflated.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.menu_favourite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace rather than add keeps one fragment in the container, even when the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.FragmentContainer, new FavouritePictureFragment()).commit();
    }
}
