/*
 * Full-screen pager of online pictures from the intent's "f" list, opened at index "selected".
 * Each page is an ImageView that Glide fills from mediaUrl. Each action button reads the page
 * showing when it is tapped. It builds that picture's URL and file name and opens a
 * DPDownloadFragments sheet with the button's action code.
 */
package solridor.status.shayaritwoknine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.fragments.DPDownloadFragments;
import solridor.status.shayaritwoknine.model.online.DPItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Pages through the online pictures ("f", starting at "selected") sent by OnlineStickerAdapter.
 * Each button downloads the shown picture through DPDownloadFragments, which then acts on it:
 * 1 WhatsApp, 2 Instagram, 9 save, 12 wallpaper, 0 the share chooser.
 */
public class SingleDPActivity extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<DPItem> items;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_dp);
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
        // The list arrives as a Serializable extra, so it is cast back to ArrayList; the pager and
        // the buttons both index into it.
        items = (ArrayList<DPItem>) getIntent().getSerializableExtra("f");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new DPPagerAdapter());
        // This comes after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter. A missing "selected" extra opens the first picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("selected", 0));
        setAction(R.id.btnWhatsapp, 1);
        setAction(R.id.btnInstagram, 2);
        setAction(R.id.btnSave, 9);
        setAction(R.id.btnWallpaper, 12);
        setAction(R.id.btnShare, 0);
    }

    // The same URL OnlineStickerAdapter loads: base, then folder, "/" and file name.
    static String mediaUrl(DPItem item) {
        return "http://media.example/webservice/" + item.getFolder() + "/" + item.getFileName();
    }

    /**
     * The item is looked up on each click, not when the button is set up, so swiping changes which
     * picture the button acts on. E.g. on page 3 btnSave downloads items.get(3) with code 9.
     */
    private void setAction(int buttonId, final int index) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPItem item = items.get(viewPager.getCurrentItem());
                DPDownloadFragments.newInstance(mediaUrl(item), item.getFileName(), index)
                        .show(getSupportFragmentManager(), "dp_download");
            }
        });
    }

    /**
     * Each page object is its own ImageView, so isViewFromObject only has to compare identity.
     */
    class DPPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SingleDPActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide is tied to the activity, so loads stop with its lifecycle; the URL is the one
            // the download buttons use.
            Glide.with(SingleDPActivity.this).load(mediaUrl(items.get(position))).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for pages that leave its offscreen range; removing the view
            // lets instantiateItem add a new one later.
            container.removeView((View) object);
        }
    }
}
