/*
 * Presents a swipeable set of status texts, received in the "posts" extra and opened at the index
 * in "id", with actions on the visible one: cycling the pager background, copying, liking, opening
 * it in AddTextActivity, and sharing it as an image or as text. onCreate applies the saved locale
 * before inflating the layout, binds the views, runs a one-time tutorial and sets the like button
 * for the first page. A page listener then refreshes that button on each swipe. Every action reads
 * the current text as statusList.get(pager.getCurrentItem()), so the list and the pager's adapter
 * must hold the same entries.
 */
package solradex;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;
import java.util.Locale;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.ads.AdLoader;
import solridor.status.shayaritwoknine.util.SBApp;
import solridor.status.shayaritwoknine.util.AppPreferences;

import fenretec.AddTextActivity;

import solradex.db.StatusDatabaseHelper;
import solradex.model.StatusEntry;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StatusDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the background position is shared by all instances and survives for as long as
     * the process does; it starts at 0.
     */
    static int backgroundIndex;
    static int pageCounter;
    // Even indices hold colours, odd indices hold drawable resources.
    int[] backgrounds = {Color.parseColor("#2196f3"), R.drawable.shayari_quote_bg};
    @BindView(R.id.banner_container)
    LinearLayout banner_container;
    SBApp app;
    SBApp application;
    AdLoader adManager;
    LinearLayout backgroundButton;
    LinearLayout copyButton;
    ImageView likeImage;
    LinearLayout likeButton;
    AppPreferences languagePrefs;
    LinearLayout fenreTecButton;
    private ViewPager pager;
    StatusPagerAdapter pagerAdapter;
    AppPreferences sharePrefs;
    @BindView(R.id.txtLike)
    TextView txtLike;
    /**
     * Entries passed by the caller; the pager adapter, the like checks and every action index into
     * this one list with the pager's position.
     */
    ArrayList<StatusEntry> statusList;
    /**
     * Index of the first page to show, taken from the "id" extra; 0 when the extra is absent.
     */
    int statusId;
    LinearLayout shareButton;
    LinearLayout whatsappButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Updates the configuration of the base context's Resources in place, so resources looked up
     * afterwards, including the layout inflated later in onCreate, use the given language.
     */
    public void setAppLocale(String localeCode) {
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(localeCode));
        resources.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Shows the feature tutorial once, until the sequence is finished or cancelled.
    public void showShareTutorial() {
        this.sharePrefs = new AppPreferences(this);
        if (this.sharePrefs.getInt("share_image") == 0) {
            // The three targets are highlighted in this order: the quote-maker button, the
            // background button and the share button. They are found with findViewById, so this
            // must run after setContentView.
            TapTargetSequence tapTargetSequence = new TapTargetSequence(this);
            tapTargetSequence.targets(TapTarget.forView(findViewById(R.id.lnrFenreTec), getResources().getString(R.string.quote_maker), getResources().getString(R.string.quote_maker_desc)).outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96f).targetCircleColor(R.color.transparent).titleTextSize(22).titleTextColor(R.color.white).descriptionTextSize(16).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.SANS_SERIF).drawShadow(true).cancelable(true).tintTarget(false).transparentTarget(false).targetRadius(22), TapTarget.forView(findViewById(R.id.lnrBackground), getResources().getString(R.string.tap_change_bg), getResources().getString(R.string.tap_change_bg_desc)).outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96f).targetCircleColor(R.color.transparent).titleTextSize(22).titleTextColor(R.color.white).descriptionTextSize(16).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.SANS_SERIF).drawShadow(true).cancelable(true).tintTarget(false).transparentTarget(false).targetRadius(22), TapTarget.forView(findViewById(R.id.lnrShare), getResources().getString(R.string.share_status_image), getResources().getString(R.string.share_status_image_desc)).outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96f).targetCircleColor(R.color.transparent).titleTextSize(22).titleTextColor(R.color.white).descriptionTextSize(16).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.SANS_SERIF).drawShadow(true).cancelable(true).tintTarget(false).transparentTarget(false).targetRadius(22));
            tapTargetSequence.listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // Finishing and cancelling both store 1, so a user who dismisses the tutorial
                    // at the first step also never sees it again.
                    StatusDetail.this.sharePrefs.putInt("share_image", 1);
                }

                @Override
                public void onSequenceCanceled(TapTarget statusPromptView) {
                    StatusDetail.this.sharePrefs.putInt("share_image", 1);
                }

                @Override
                public void onSequenceStep(TapTarget statusPromptView, boolean byUser) {
                }
            });
            tapTargetSequence.start();
        }
    }

    /**
     * Reads the saved language code and applies it. onCreate calls this before setContentView so
     * that the layout is inflated with that locale.
     */
    public void initLanguage() {
        this.languagePrefs = new AppPreferences(this);
        this.app = (SBApp) getApplication();
        setAppLocale(this.languagePrefs.getString(AppPreferences.languageKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; both must be set before
        // the layout is set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        initLanguage();
        setContentView(R.layout.shayari_activity_status_detail);
        // Must follow setContentView, and must come before AdLoader and the like-state code below
        // use the bound banner_container and txtLike.
        ButterKnife.bind(this);
        this.application = (SBApp) getApplication();
        // Placed after setContentView and binding because the tutorial targets views in this
        // layout.
        showShareTutorial();
        this.likeImage = (ImageView) findViewById(R.id.imgLike);
        this.whatsappButton = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        this.likeButton = (LinearLayout) findViewById(R.id.lnrLike);
        this.backgroundButton = (LinearLayout) findViewById(R.id.lnrBackground);
        this.shareButton = (LinearLayout) findViewById(R.id.lnrShare);
        this.copyButton = (LinearLayout) findViewById(R.id.lnrCopy);
        this.fenreTecButton = (LinearLayout) findViewById(R.id.lnrFenreTec);
        this.whatsappButton.setOnClickListener(this);
        this.backgroundButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.likeButton.setOnClickListener(this);
        this.fenreTecButton.setOnClickListener(this);
        this.adManager = new AdLoader(this, this.banner_container, 1);
        // The caller's serialised list; both the adapter built next and the like check read this
        // same object, so page positions match list indices.
        this.statusList = (ArrayList) getIntent().getSerializableExtra("posts");
        this.statusId = getIntent().getIntExtra("id", 0);
        this.pagerAdapter = new StatusPagerAdapter(this, this.statusList);
        this.pager = (ViewPager) findViewById(R.id.container);
        StatusDatabaseHelper dbh = new StatusDatabaseHelper(this);
        this.pager.setAdapter(this.pagerAdapter);
        // Moves to the requested page before getCurrentItem is read below, so the initial like
        // state belongs to the first visible status.
        this.pager.setCurrentItem(this.statusId);
        // Favourites are looked up by the status text itself; when exactly one stored row matches,
        // the page starts as liked.
        if (dbh.countFavourites(String.valueOf(this.statusList.get(this.pager.getCurrentItem()).getStatus())) == 1) {
            this.likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
            this.txtLike.setText("Liked");
        } else {
            this.likeImage.setImageResource(R.drawable.ic_heart_vector);
            this.txtLike.setText(getResources().getString(R.string.like));
        }
        // Refreshes the like icon and label whenever a new page is selected; in this listener any
        // count of one or more counts as liked.
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (new StatusDatabaseHelper(StatusDetail.this).countFavourites(String.valueOf(StatusDetail.this.statusList.get(arg0).getStatus())) >= 1) {
                    StatusDetail.this.likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
                    StatusDetail.this.txtLike.setText("Liked");
                    return;
                }
                StatusDetail.this.likeImage.setImageResource(R.drawable.ic_heart_vector);
                StatusDetail.this.txtLike.setText(StatusDetail.this.getResources().getString(R.string.like));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Builds each page on demand as a vertical LinearLayout holding one centred, scrollable
     * TextView. That LinearLayout is both the view added to the pager and the key object the pager
     * later passes to isViewFromObject and destroyItem.
     */
    public class StatusPagerAdapter extends PagerAdapter {
        Typeface typeface;
        Context context;
        LayoutInflater inflater;
        ArrayList<StatusEntry> statuses;

        public StatusPagerAdapter(Context context2, ArrayList<StatusEntry> statuses2) {
            this.context = context2;
            this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
            this.statuses = statuses2;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of an exception.
            if (this.statuses != null) {
                return this.statuses.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the same LinearLayout
            // it adds to the container.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The font is loaded from assets again for every page that is created.
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), "khand-bold.ttf");
            TextView text = new TextView(StatusDetail.this);
            text.setTextSize(20.0f);
            text.setTypeface(this.typeface);
            // Each page shows the status, then the headingemoji string on its own line.
            text.setText(this.statuses.get(position).getStatus() + "\n" + StatusDetail.this.getString(R.string.headingemoji));
            // Gravity 17 is CENTER, which centres the text both horizontally and vertically.
            text.setGravity(17);
            text.setVerticalScrollBarEnabled(true);
            // Lets long statuses scroll inside the full-page TextView instead of being cut off.
            text.setMovementMethod(new ScrollingMovementMethod());
            text.setTextColor(Color.parseColor("#000000"));
            text.setTypeface(this.typeface);
            // -1 is MATCH_PARENT in both directions, so the text fills its page.
            text.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            LinearLayout parent = new LinearLayout(StatusDetail.this);
            // Orientation 1 is VERTICAL.
            parent.setOrientation(1);
            parent.addView(text);
            container.addView(parent);
            return parent;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the LinearLayout that instantiateItem returned as this page's key.
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void onClick(View v) {
        // One ACTION_SEND intent is prepared up front; only the share and messaging branches fill
        // it in.
        Intent share = new Intent("android.intent.action.SEND");
        String extraText = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name) + " App\n\nDownload app now to make awesome image !\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        switch (v.getId()) {
            case R.id.lnrBackground:
                // Cycles through backgrounds: after the last index it wraps to 0, otherwise it
                // moves one step ahead. Even indices are applied as a colour and odd ones as a
                // drawable. Example with two entries: index 0, click → 1 and the drawable is
                // shown; click again → 0 and the colour is shown.
                if (backgroundIndex == this.backgrounds.length - 1) {
                    backgroundIndex = 0;
                    if (backgroundIndex % 2 == 0) {
                        this.pager.setBackgroundColor(this.backgrounds[backgroundIndex]);
                        return;
                    } else {
                        this.pager.setBackgroundResource(this.backgrounds[backgroundIndex]);
                        return;
                    }
                } else {
                    backgroundIndex++;
                    if (backgroundIndex % 2 == 0) {
                        this.pager.setBackgroundColor(this.backgrounds[backgroundIndex]);
                        return;
                    } else {
                        this.pager.setBackgroundResource(this.backgrounds[backgroundIndex]);
                        return;
                    }
                }
            case R.id.lnrCopy:
                // ClipData and this ClipboardManager need API level 11 or higher; on older devices
                // the button does nothing.
                if (Build.VERSION.SDK_INT >= 11) {
                    // The copied text is the current status with the headingemoji string on the
                    // lines before and after it.
                    ClipData clip = ClipData.newPlainText("Copied Text", getString(R.string.headingemoji) + "\n" + this.statusList.get(this.pager.getCurrentItem()).getStatus() + "\n" + getString(R.string.headingemoji));
                    if (clip.toString() != "") {
                        ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(clip);
                        // Toast duration 0 is LENGTH_SHORT.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_copied), 0).show();
                        return;
                    }
                    return;
                }
                return;
            case R.id.lnrLike:
                // Toggles the favourite for the current text: exactly one stored row means it is
                // removed, and otherwise it is added. The icon, label and toast change only when
                // the database call reports success.
                StatusDatabaseHelper dbh = new StatusDatabaseHelper(this);
                if (dbh.countFavourites(String.valueOf(this.statusList.get(this.pager.getCurrentItem()).getStatus())) == 1) {
                    if (dbh.removeFavourite(String.valueOf(this.statusList.get(this.pager.getCurrentItem()).getStatus()))) {
                        this.likeImage.setImageResource(R.drawable.ic_heart_vector);
                        this.txtLike.setText(getResources().getString(R.string.like));
                        Toast.makeText(this, getResources().getString(R.string.removed_from_fav), 0).show();
                        return;
                    }
                    return;
                } else if (dbh.addFavourite(this.statusList.get(this.pager.getCurrentItem()).getStatus())) {
                    this.likeImage.setImageResource(R.drawable.ic_heart_vector_pressed);
                    this.txtLike.setText("Liked");
                    Toast.makeText(this, getResources().getString(R.string.added_to_fav), 0).show();
                    return;
                } else {
                    return;
                }
            case R.id.lnrFenreTec:
                // Opens the editor with the current status as "quote" and 1 in
                // "isFromStatusDetail"; this screen stays on the back stack below it.
                Intent intent = new Intent(this, AddTextActivity.class);
                intent.putExtra("quote", this.statusList.get(this.pager.getCurrentItem()).getStatus());
                intent.putExtra("isFromStatusDetail", 1);
                startActivity(intent);
                return;
            case R.id.lnrShare:
                share.setType("image/*");
                // The application renders the pager's visible page to an image and returns a
                // string that is parsed as the stream URI; the framed status text is sent
                // alongside it as EXTRA_TEXT.
                share.putExtra("android.intent.extra.STREAM", Uri.parse(this.application.saveViewAsImage(this.pager)));
                share.putExtra("android.intent.extra.TEXT", getString(R.string.headingemoji) + "\n" + this.statusList.get(this.pager.getCurrentItem()).getStatus() + "\n" + getString(R.string.headingemoji));
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // image URI.
                share.addFlags(1);
                try {
                    startActivity(Intent.createChooser(share, "Share Love DP"));
                    return;
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Whatsapp have not been installed.", 0).show();
                    return;
                }
            case R.id.lnrWhatsapp:
                share.setType("text/plain");
                // Limiting the intent to this one package makes startActivity throw
                // ActivityNotFoundException when that app is not installed; the catch below
                // handles it.
                share.setPackage("com.whatsapp");
                share.putExtra("android.intent.extra.TEXT", getString(R.string.headingemoji) + "\n" + this.statusList.get(this.pager.getCurrentItem()).getStatus() + "\n" + getString(R.string.headingemoji));
                share.addFlags(1);
                try {
                    startActivity(share);
                    return;
                } catch (ActivityNotFoundException ex2) {
                    Toast.makeText(this, "Whatsapp have not been installed.", 0).show();
                    return;
                }
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
