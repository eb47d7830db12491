/*
 * Shows a full-screen, swipeable pager over a list of local media paths taken from the launching
 * Intent, drawing .jpg and .png paths as images and every other path as a video player with a
 * thumbnail. The extras "items", "id" and "isFromWastatus" set the list, the starting page and
 * which toolbar action is visible. Save copies the current file into a folder named after the app
 * under external storage, then has the media scanner index it. Delete builds a confirmation dialog
 * whose positive button removes the file and its MediaStore row, then finishes with RESULT_OK and
 * an "isDelted" extra. Page changes and onPause release all JZ video players.
 */
package solridor.status.shayaritwoknine;


import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OfflineVideoPlayActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Media paths in pager order; the pager position is used directly as an index into this list
     * for save and delete.
     */
    ArrayList<String> items;
    /**
     * Index of the page shown first, from the "id" extra, default 0.
     */
    int currentPosition;
    /**
     * Value of the "isFromWastatus" extra: 1 hides the delete action and 0 hides the save action;
     * any other value leaves both visible.
     */
    int fromWaStatus;
    /**
     * Holds the delete confirmation most recently built by showDeleteDialog.
     */
    FancyAlertDialog dialog;
    solridor.status.shayaritwoknine.ads.AdLoader bannerAd;

    @BindView(R.id.banner_container)
    LinearLayout banner_container;

    /**
     * Removes rows from the external MediaStore Files table whose DATA column equals the file's
     * path. It tries the canonical path first, and the absolute path only if that matched zero
     * rows and the two strings differ. For example, "/a/../b/x.mp4" has the canonical form
     * "/b/x.mp4", so a row stored under either spelling is found. Every exception is swallowed, so
     * the caller carries on whether or not a row was removed.
     */
    @SuppressLint("NewApi")
    public static void deleteFromMediaStore(ContentResolver cr, File fileToDelete) {
        try {
            String canonicalPath;
            try {
                canonicalPath = fileToDelete.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = fileToDelete.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // Zero rows means the row, if any, was stored under another spelling of the path.
            if (result == 0) {
                String absolutePath = fileToDelete.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the media scanner to index one path so the copied file shows up in gallery apps. The
     * null MIME array lets the scanner infer the type from the extension, and the completion
     * callback does nothing.
     */
    private void scanFile(String path) {

        MediaScannerConnection.scanFile(OfflineVideoPlayActivity.this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Builds a cancellable yes/no FancyAlertDialog and keeps it in dialog. The path is final
     * because the anonymous positive listener captures it and passes it to deleteMedia; the
     * negative listener does nothing.
     */
    public void showDeleteDialog(final String path) {

        dialog = new FancyAlertDialog.Builder(OfflineVideoPlayActivity.this).setTitle(getResources().getString(R.string.app_name_title)).setMessage(getResources().getString(R.string.delete_message)).setNegativeBtnText(getResources().getString(R.string.no_cancel)).setPositiveBtnText(getResources().getString(R.string.yes_delete)).setNegativeBtnBackground(Color.parseColor("#FFA9A7A8")).setAnimation(Animation.SLIDE).isCancellable(true).setIcon(R.mipmap.ic_launcher, Icon.Visible).OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
                deleteMedia(path);
            }
        }).OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        }).build();
    }

    /**
     * Wraps the base context with Calligraphy so views inflated for this activity go through its
     * font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Acts only when the file exists, so a missing path does nothing at all. After a successful
     * delete it clears the MediaStore row, returns RESULT_OK with "isDelted" = 1 so the caller can
     * refresh, and closes. A failed delete is only logged, and the screen stays open.
     */
    public void deleteMedia(String path) {
        File myFile = new File(path);
        if (myFile.exists()) {
            boolean deleted = myFile.delete();
            if (deleted) {
                Log.e("-->", "file Deleted :" + path);
                deleteFromMediaStore(getContentResolver(), myFile);
                Intent i = new Intent();
                i.putExtra("isDelted", 1);
                setResult(RESULT_OK, i);
                finish();
            } else {
                Log.e("-->", "file not Deleted :" + path);
            }
        }
    }

    /**
     * Copies the file into <external storage>/<app_name>/ under the same file name. If a file of
     * that name is already there, nothing is copied and "Already Saved !" is shown. IO errors are
     * printed, with no toast.
     */
    public void saveToGallery(String pathTocopy) {
        File f = new File(pathTocopy);
        Log.e("*****************", "onCreate: -----------------------fileName" + f.getName());
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The destination keeps only the source's file name, so two sources with the same name in
        // different folders map to one target: the second save reports "Already Saved !".
        File destFile = new File(direct, f.getName());
        File src = new File(pathTocopy);
        new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/UT" + System.currentTimeMillis());
        if (!destFile.exists()) {
            try {
                InputStream is = new FileInputStream(src);
                OutputStream os = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int i;
                // read returns how many bytes it filled, or -1 at the end. Writing only i bytes
                // keeps the last, partly filled chunk from adding stale buffer bytes; for example,
                // a 2500-byte file is copied as 1024 + 1024 + 452.
                while ((i = is.read(buffer)) != -1) {
                    os.write(buffer, 0, i);
                }
                // Scanning after the copy loop lets gallery apps list the new file.
                scanFile(destFile.getAbsolutePath());
                Toast.makeText(this, "Saved In Gallery !", Toast.LENGTH_SHORT).show();
                is.close();
                os.flush();
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(this, "Already Saved !", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shayari_activity_offline_video_play);
        // Binding must follow setContentView so banner_container and btnSave exist. The AdLoader
        // below needs banner_container to be bound first.
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts with an empty list so the adapter gets a non-null list when the "items" extra is
        // absent.
        items=new ArrayList<>();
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
        fromWaStatus = getIntent().getIntExtra("isFromWastatus", 0);
        // The empty list is replaced only when the extra is present.
        if(getIntent().getStringArrayListExtra("items")!=null)
        items = getIntent().getStringArrayListExtra("items");

        bannerAd = new solridor.status.shayaritwoknine.ads.AdLoader(this, banner_container, 1);

        currentPosition = getIntent().getIntExtra("id", 0);
        // The adapter is built only after items is final, because it keeps a reference to that
        // list.
        adapter = new OfflineMediaPagerAdapter(this, items);
        viewPager.setAdapter(adapter);
        // displaying selected image first
        viewPager.setCurrentItem(currentPosition);
        // Selecting any page releases all JZ videos, so a video left playing on the previous page
        // stops.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        // The two checks below mean that only the values 0 and 1 hide an action.
        if (fromWaStatus == 1) {
            MenuItem item = menu.findItem(R.id.action_delete);
            item.setVisible(false);
        }
        if (fromWaStatus == 0) {
            MenuItem item = menu.findItem(R.id.action_settings);
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save consumes the event and returns true. Delete only builds its dialog and then falls
        // through to super, whose result is returned.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            saveToGallery(items.get(viewPager.getCurrentItem()));
            return true;
        }
        if (id == R.id.action_delete) {
            showDeleteDialog(items.get(viewPager.getCurrentItem()));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releasing all videos here stops playback once the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    OfflineMediaPagerAdapter adapter;

    /**
     * Wired to btnSave by OfflineVideoPlayActivity_ViewBinding; does the same as the save menu
     * action.
     */
    @OnClick(R.id.btnSave)
    public void onSave(View view) {
        saveToGallery(items.get(viewPager.getCurrentItem()));
    }

    /**
     * Builds one page per media path. The videoPlayer and imageView fields are overwritten on
     * every instantiateItem call, so they only ever point at the views of the most recently built
     * page.
     */
    public class OfflineMediaPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<String> items;
        Context context;
        JZVideoPlayerStandard videoPlayer;
        ImageView imageView;

        public OfflineMediaPagerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        /**
         * instantiateItem returns the inflated root itself as the page key, so a reference
         * comparison is enough. The cast assumes that root is a LinearLayout.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        /**
         * Inflates a page holding both an ImageView and a video player and shows exactly one of
         * them. The extension is everything from the last '.' onward and is matched
         * case-sensitively, so "a.JPG" goes to the video branch. A path with no '.' makes
         * substring(-1) throw StringIndexOutOfBoundsException.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.shayari_gallery_view_pager, container, false);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            imageView = (ImageView) view.findViewById(R.id.img);
            videoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            String file_extension = null;
            file_extension = items.get(position).substring(items.get(position).lastIndexOf("."));
            if (file_extension.equals(".jpg") || file_extension.equals(".png")) {
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                // Glide loads the full image in ARGB_8888 with caching of all forms, high priority
                // and a cross-fade.
                com.bumptech.glide.Glide.with(context).load(items.get(position)).apply(new com.bumptech.glide.request.RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
            } else {
                // For videos, Glide draws a frame of the file, sized to 1080x750, into the
                // player's thumbImageView as its preview.
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position))
                        .apply(new com.bumptech.glide.request.RequestOptions().override(1080, 750).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(videoPlayer.thumbImageView);

                videoPlayer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                videoPlayer.setUp(items.get(position), 0, "");
            }
            // The pager expects instantiateItem to attach the page itself; destroyItem removes it
            // again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((LinearLayout) object));
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            if (this.items != null)
                return this.items.size();
            return 0;
        }
    }
}
