/*
 * Shows a finished quote image and shares it through a send intent. onCreate applies the saved
 * language, inflates the layout, binds the ad container and sets up the toolbar before initViews
 * creates the ad loader and wires the four share buttons. showSavedQuote then previews the bitmap
 * from FenreTecActivity's static field. onClick builds one send intent holding a text message and,
 * when an image extra is present, a FileProvider URI. It then either opens a chooser or aims the
 * intent at one app package, showing a toast if the launch throws. Back press and request 111
 * returning OK both finish with RESULT_OK.
 */
package fenretec;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.Locale;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solridor.status.shayaritwoknine.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All four share buttons use this activity as their listener, so onClick tells them apart by view
 * ID.
 */
public class ImageSaveFinalActivity extends AppCompatActivity implements View.OnClickListener {

    SBApp app;
    ImageView instagramButton, whatsappButton, facebookButton, shareMoreButton, showImageView;
    TextView pathText;
    Bitmap quoteBitmap;
    /**
     * Overwritten on each share click that has an image extra, so it holds the URI of the latest
     * share.
     */
    Uri sharedImageUri;


    // Resolves a content URI to a file path, falling back to the URI's own path
    private String getPathFromUri(Uri contentUri) {
        // The query passes a null projection, so all columns are returned. A null cursor, as for a
        // URI whose scheme has no content provider, falls back to the URI's own path.
        Cursor cursor = getContentResolver().query(contentUri,  null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Only the first row is read, and the DATA column supplies the file path. Without a
            // row or that column, the URI's own path is returned here too.
            boolean hasRow = cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = hasRow && index >= 0 ? cursor.getString(index) : contentUri.getPath();
            cursor.close();
            return path;
        }
    }

    private void initViews() {
        // nativeAdContainer is filled by ButterKnife.bind, which onCreate calls before initViews,
        // so the loader receives the bound container.
        adLoader = new AdLoader(this, nativeAdContainer, 1);

        pathText = (TextView) findViewById(R.id.ic_path);
        app = (SBApp) getApplication();
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);


        // Must follow the pathText lookup, since showSavedQuote writes the saved path into it.
        showSavedQuote();
    }


    @BindView(R.id.native_ad_container)
    NativeAdLayout nativeAdContainer;

    AdLoader adLoader;

    AppPreferences languagePrefs;
    SBApp application;

    /**
     * Changes the base context's resource configuration in place. The change only shows in views
     * inflated afterwards, so it must run before setContentView.
     */
    public void setLocale(String lang) {
        Resources res = getBaseContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(lang));
        res.updateConfiguration(conf, dm);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the Calligraphy library so views inflated by this activity get
        // its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void applySavedLanguage() {
        languagePrefs = new AppPreferences(this);
        application = (SBApp) getApplication();
        // The stored language code becomes a Locale built from the language alone, with no country
        // part.
        String prefLang = languagePrefs.getString(AppPreferences.languageKey);
        setLocale(prefLang);
    }

    void showSavedQuote() {
        showImageView = (ImageView) findViewById(R.id.iv_Show_Image);
        // Without this extra, the preview and the path text stay empty.
        if (getIntent().getStringExtra("savedQuoteUrl") != null) {
            Log.e("=====", "SetImageView: " + 3);
            // The preview comes from the bitmap in FenreTecActivity's static field, not from the
            // saved file. The extra only supplies the displayed path.
            quoteBitmap = FenreTecActivity.stickerCapture;
            showImageView.setImageBitmap(quoteBitmap);
            pathText.setText(getIntent().getStringExtra("savedQuoteUrl"));
        }
    }


    /**
     * Only request 111 with RESULT_OK is handled, by passing OK back to this activity's own caller
     * and closing. Other codes and cancelled results leave the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even on back, unlike the toolbar navigation, which finishes without
        // setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The app name is followed directly by "App", so a name such as "X" reads "XApp". The
        // package name is lowercased with an English locale so the result does not depend on the
        // device language.
        String message = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name) +
                "App\n\nDownload app now to make awesome image !\n\n https://play.google.com/store/apps/details?id=" +
                getPackageName().toLowerCase(Locale.ENGLISH);
        Intent shareInstagram = new Intent(android.content.Intent.ACTION_SEND);
        shareInstagram.setType("image/*");
        File imagePath;
        shareInstagram.putExtra(Intent.EXTRA_TEXT, message);

        // The imagePath extra wins over savedQuoteUrl. The first is a URI string resolved to a
        // file path, while the second is used directly as a path. With neither, the intent carries
        // only text. The authority string must match the provider declared for the app, and
        // getUriForFile throws for files outside that provider's configured paths.
        if (getIntent().getStringExtra("imagePath") != null) {
            imagePath = new File(getPathFromUri(Uri.parse(getIntent().getStringExtra("imagePath"))));
            sharedImageUri = FileProvider.getUriForFile(ImageSaveFinalActivity.this, "solridor.status.shayaritwoknine.provider", imagePath);
            shareInstagram.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
        } else if (getIntent().getStringExtra("savedQuoteUrl") != null) {
            imagePath = new File(getIntent().getStringExtra("savedQuoteUrl"));
            sharedImageUri = FileProvider.getUriForFile(ImageSaveFinalActivity.this, "solridor.status.shayaritwoknine.provider", imagePath);
            shareInstagram.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
        }


        // Share More wraps the intent in a chooser. The other three pin it to one package, and an
        // unlisted ID sends nothing.
        switch (v.getId()) {
            case R.id.iv_Share_More:
                startActivity(Intent.createChooser(shareInstagram, "Share Image using"));
                break;
            case R.id.iv_instagram:
                // startActivity throws when no installed app matches the set package, and the
                // catch turns that into a toast.
                try {
                    shareInstagram.setPackage("com.instagram.android");
                    startActivity(shareInstagram);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_whatsapp:
                try {
                    shareInstagram.setPackage("com.whatsapp");
                    startActivity(shareInstagram);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    shareInstagram.setPackage("com.facebook.katana");
                    startActivity(shareInstagram);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before setContentView so the layout inflates with the chosen locale.
        applySavedLanguage();
        setContentView(R.layout.shayari_activity_save_final);

        // Fills nativeAdContainer, which must happen before initViews hands it to AdLoader.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Navigation clicks are handled only when getSupportActionBar() returns non-null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Navigation finishes without setResult, so the caller gets the default cancelled
            // result.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }


        initViews();
    }
}
