/*
 * Builds a quote picture from a background image and stickers, and saves it. onCclick routes every
 * button by view id. Pickers and other screens report back through onActivityResult, keyed by the
 * request codes below. The unmasked background is kept in a field, so shape masks and colour
 * changes always start from it, while the colour filter sits on the ImageView. Saving captures
 * quoteView through SBApp.saveViewAsImage and hands the file to ImageSaveFinalActivity.
 */
package fenretec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

import solridor.status.shayaritwoknine.OnlinePictureDataActivity;
import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.util.SBApp;

import solradex.AllCategories;
import solradex.db.StatusDatabaseHelper;

import fenretec.adapter.ResourceStickerAdapter;
import fenretec.adapter.StickerAdapter;
import fenretec.model.Sticker;
import fenretec.view.HorizontalListView;

import stickerviewlib.StickerView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The quote maker: a background (colour, gallery, online picture; shape mask, colour filter) with
 * picture and text stickers over it, saved as one picture into the app folder.
 */
public class FenreTecActivity extends AppCompatActivity {

    /** The last saved picture, shown by ImageSaveFinalActivity. */
    public static Bitmap stickerCapture;

    /**
     * Each code is distinct and is matched in onActivityResult; the two online codes both read a
     * "sticker_path" extra from OnlinePictureDataActivity.
     */
    static final int REQUEST_CHOOSE_QUOTE = 14;
    static final int REQUEST_ADD_TEXT = 17;
    static final int REQUEST_BG_GALLERY = 21;
    static final int REQUEST_STICKER_GALLERY = 22;
    static final int REQUEST_BG_ONLINE = 23;
    static final int REQUEST_STICKER_ONLINE = 24;

    /**
     * Indexed by the dialog's item position in chooseColour, so its order and length must match
     * R.array.fenretec_colours; a ninth item would go past the array.
     */
    static final int[] PALETTE = {Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF2196F3, 0xFF4CAF50, 0xFFFFC107};

    /**
     * The shape list shown in hlvShape is built from this array in the same order, so a tapped
     * position indexes it directly.
     */
    static final int[] SHAPES = {R.drawable.mask_circle, R.drawable.mask_rounded_square,
            R.drawable.mask_diamond, R.drawable.mask_triangle};

    ImageView imgColor;
    ImageView imgBackground;
    StickerView stickerView;
    RelativeLayout quoteView;
    HorizontalListView hlvShape;
    LinearLayout ll_effect_list;
    LinearLayout lnrShapeMask;
    HorizontalListView grid_Sticker;
    LinearLayout ll_grid_sticker;
    LinearLayout ll_grid_backgrounds;

    SBApp app;
    /** The background without shape mask; a mask is always cut from it. */
    Bitmap background;
    /**
     * Applied to each new text sticker and shown as the tint of imgColor.
     */
    int textColor = Color.WHITE;
    /** The text of the last text sticker added, liked by lnrLike. */
    String quote;
    /**
     * Replaced each time the sticker panel opens; grid clicks index this list, so it must stay the
     * list given to the StickerAdapter.
     */
    ArrayList<Sticker> downloadedStickers = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenre_tec);
        ButterKnife.bind(this);
        app = (SBApp) getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // In onCreate quoteView is not laid out yet, so colourBitmap falls back to a 720 by 720
        // black picture.
        setBackground(colourBitmap(Color.BLACK));
        imgColor.setColorFilter(textColor);

        ArrayList<Integer> shapes = new ArrayList<>();
        for (int shape : SHAPES) {
            shapes.add(shape);
        }
        hlvShape.setAdapter(new ResourceStickerAdapter(this, shapes));
        hlvShape.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The mask is cut from the stored unmasked background, so choosing another shape
                // replaces the previous mask instead of stacking on it.
                maskBackground(SHAPES[position]);
            }
        });

        grid_Sticker.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                addPictureSticker(downloadedStickers.get(position).getUrl());
            }
        });

        String[] effects = getResources().getStringArray(R.array.fenretec_effects);
        for (int i = 0; i < effects.length; i++) {
            // Copied into a final local so each listener keeps its own index; the index follows
            // the order of fenretec_effects, which applyEffect relies on.
            final int effect = i;
            TextView effectView = new TextView(this);
            effectView.setText(effects[i]);
            effectView.setPadding(24, 16, 24, 16);
            effectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyEffect(effect);
                }
            });
            ll_effect_list.addView(effectView);
        }

        // These extras are set when AddTextActivity starts this screen directly after editing a
        // quote.
        final String startQuote = getIntent().getStringExtra("quote");
        final String startFont = getIntent().getStringExtra("font_path");
        if (startQuote != null) {
            // Posted so the sticker is placed once the view has its size.
            stickerView.post(new Runnable() {
                @Override
                public void run() {
                    addQuote(startQuote, startFont);
                }
            });
        }
    }

    public void onCclick(View view) {
        // Handles every button by id; several ids share one case, such as lnrSetColor and
        // imgColor.
        Intent intent;
        switch (view.getId()) {
            case R.id.imgBackground:
                // Tapping the background closes whatever panel is open.
                hidePanels();
                break;
            case R.id.lntChooseQuote:
                intent = new Intent(this, AllCategories.class);
                intent.putExtra("isFromFenreTec", 1);
                // The chosen text comes back under the "shayari" key.
                startActivityForResult(intent, REQUEST_CHOOSE_QUOTE);
                break;
            case R.id.lntSelectQuote:
                intent = new Intent(this, AddTextActivity.class);
                // Opens the text editor on the last added quote, which may be null, and the result
                // arrives as REQUEST_ADD_TEXT.
                intent.putExtra("quote", quote);
                startActivityForResult(intent, REQUEST_ADD_TEXT);
                break;
            case R.id.lnrSetColor:
            case R.id.imgColor:
                // The new colour applies both to stickers added later, through textColor, and to
                // the text stickers already shown.
                chooseColour(new ColourListener() {
                    @Override
                    public void onColour(int colour) {
                        textColor = colour;
                        imgColor.setColorFilter(colour);
                        stickerView.setTextColor(colour);
                    }
                });
                break;
            case R.id.lnrSetBG:
                showPanel(ll_grid_backgrounds);
                break;
            case R.id.imgBgBackgroundColor:
                chooseColour(new ColourListener() {
                    @Override
                    public void onColour(int colour) {
                        // A new plain background drops any shape mask, but the colour filter stays
                        // because it is set on the view.
                        setBackground(colourBitmap(colour));
                    }
                });
                break;
            case R.id.imgBgChooseFromGallery:
                pickFromGallery(REQUEST_BG_GALLERY);
                break;
            case R.id.imgBgOpenStickerSotre:
                openPictureStore(3, REQUEST_BG_ONLINE);
                break;
            case R.id.lnrStickers:
                // The folder is listed again on each open, so stickers downloaded meanwhile
                // appear.
                downloadedStickers = listDownloadedStickers();
                grid_Sticker.setAdapter(new StickerAdapter(this, downloadedStickers));
                showPanel(ll_grid_sticker);
                break;
            case R.id.imgOpenStickerSotre:
                openPictureStore(2, REQUEST_STICKER_ONLINE);
                break;
            case R.id.imgChooseFromGallery:
            case R.id.lnrAddOwnSticker:
                pickFromGallery(REQUEST_STICKER_GALLERY);
                break;
            case R.id.lnrShapeMask:
                showPanel(hlvShape);
                break;
            case R.id.lnrColorFilter:
                showPanel(ll_effect_list);
                break;
            case R.id.lnrLike:
                like();
                break;
            case R.id.lnrDownload:
                // saveViewAsImage returns the file path, or null when saving failed, and the toast
                // shows whichever case occurred.
                String path = app.saveViewAsImage(quoteView);
                Toast.makeText(this, path != null ? getString(R.string.saved_path) + " " + path
                        : getString(R.string.fenretec_save_failed), Toast.LENGTH_LONG).show();
                break;
            case R.id.lnrSaveQuote:
                String savedPath = app.saveViewAsImage(quoteView);
                if (savedPath == null) {
                    Toast.makeText(this, getString(R.string.fenretec_save_failed), Toast.LENGTH_LONG).show();
                    break;
                }
                // The static field is filled from the saved file before the next screen starts, so
                // that screen finds the picture already set; it can be null if decoding fails.
                stickerCapture = BitmapFactory.decodeFile(savedPath);
                intent = new Intent(this, ImageSaveFinalActivity.class);
                intent.putExtra("savedQuoteUrl", savedPath);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_QUOTE:
                // Quotes chosen from the category list get no font, so addQuote uses the default
                // typeface.
                addQuote(data.getStringExtra("shayari"), null);
                break;
            case REQUEST_ADD_TEXT:
                addQuote(data.getStringExtra("quote"), data.getStringExtra("font_path"));
                break;
            case REQUEST_BG_GALLERY:
                // decodeUri returns null for an unreadable picture, and the current background is
                // then kept.
                Bitmap picture = decodeUri(data.getData());
                if (picture != null) {
                    setBackground(picture);
                }
                break;
            case REQUEST_STICKER_GALLERY:
                Bitmap sticker = decodeUri(data.getData());
                if (sticker != null) {
                    // Gallery pictures become stickers as BitmapDrawables at full decoded size.
                    stickerView.addDrawableSticker(new BitmapDrawable(getResources(), sticker));
                }
                break;
            case REQUEST_BG_ONLINE:
                Bitmap online = BitmapFactory.decodeFile(data.getStringExtra("sticker_path"));
                if (online != null) {
                    setBackground(online);
                }
                break;
            case REQUEST_STICKER_ONLINE:
                addPictureSticker(data.getStringExtra("sticker_path"));
                break;
        }
    }

    void addQuote(String text, String fontPath) {
        // Null or empty text adds nothing and leaves quote unchanged.
        if (text == null || text.isEmpty()) {
            return;
        }
        // A font path that no longer names a file, for example a deleted download, falls back to
        // Typeface.DEFAULT rather than failing.
        Typeface typeface = fontPath != null && new File(fontPath).isFile()
                ? Typeface.createFromFile(fontPath) : Typeface.DEFAULT;
        stickerView.addTextSticker(text, typeface, textColor);
        // Kept so lnrLike and lntSelectQuote act on the most recent text.
        quote = text;
    }

    void addPictureSticker(String path) {
        // A null path or a file that cannot be read as a drawable adds nothing, with no message.
        Drawable drawable = path == null ? null : Drawable.createFromPath(path);
        if (drawable != null) {
            stickerView.addDrawableSticker(drawable);
        }
    }

    /** The picture files the online store downloaded into the app's files folder. */
    ArrayList<Sticker> listDownloadedStickers() {
        ArrayList<Sticker> stickers = new ArrayList<>();
        // This is the same folder where AddTextActivity looks for font category folders; those
        // subfolders are skipped here because only files are taken.
        File[] files = new File(getFilesDir() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (files != null) {
            // Sorting by path keeps the order stable between opens; the extension check ignores
            // case, so B.PNG is included.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg")
                        || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                    stickers.add(new Sticker(file.getAbsolutePath()));
                }
            }
        }
        return stickers;
    }

    void like() {
        if (quote == null) {
            Toast.makeText(this, getString(R.string.fenretec_no_quote), Toast.LENGTH_SHORT).show();
            return;
        }
        StatusDatabaseHelper dbh = new StatusDatabaseHelper(this);
        // Toggles the favourite: a count of exactly 1 removes it, while any other count, 0
        // included, adds it again. A toast appears only when the database call reports success.
        if (dbh.countFavourites(quote) == 1) {
            if (dbh.removeFavourite(quote)) {
                Toast.makeText(this, getString(R.string.removed_from_fav), Toast.LENGTH_SHORT).show();
            }
        } else if (dbh.addFavourite(quote)) {
            Toast.makeText(this, getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets one colour dialog serve both the text colour and the background colour.
     */
    interface ColourListener {
        void onColour(int colour);
    }

    void chooseColour(final ColourListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.fenretec_choose_colour)
                .setItems(R.array.fenretec_colours, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // which is the tapped item's position and picks the colour at the same
                        // index in PALETTE.
                        listener.onColour(PALETTE[which]);
                    }
                })
                .show();
    }

    void pickFromGallery(int requestCode) {
        // The picked picture's Uri comes back as data.getData() and is decoded in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    void openPictureStore(int flag, int requestCode) {
        Intent intent = new Intent(this, OnlinePictureDataActivity.class);
        // The chosen picture's file path comes back under "sticker_path".
        intent.putExtra("pictureDataFlag", flag);
        startActivityForResult(intent, requestCode);
    }

    Bitmap decodeUri(Uri uri) {
        try {
            // A null Uri gives null; a missing file is printed and also gives null.
            return uri == null ? null : BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A plain picture of the colour, the size of the quote picture once it is laid out. */
    Bitmap colourBitmap(int colour) {
        // After layout the picture matches the view, for example 1080 by 1080, so the colour fills
        // it exactly; before layout it is 720 by 720.
        Bitmap bitmap = Bitmap.createBitmap(quoteView.getWidth() > 0 ? quoteView.getWidth() : 720,
                quoteView.getHeight() > 0 ? quoteView.getHeight() : 720, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    void setBackground(Bitmap bitmap) {
        // Stores the unmasked source for later masks and shows it as is, which replaces any mask
        // on screen.
        background = bitmap;
        imgBackground.setImageBitmap(bitmap);
    }

    /** Shows the background only inside the shape: the shape is drawn, then the background over it with SRC_IN. */
    void maskBackground(int shapeId) {
        // The shape is a centred square with the shorter side. For a 720 by 1280 background, side
        // is 720 and the bounds are 0, 280, 720, 1000.
        int width = background.getWidth();
        int height = background.getHeight();
        int side = Math.min(width, height);
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Drawable shape = ContextCompat.getDrawable(this, shapeId);
        shape.setBounds((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        shape.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps background pixels only where the shape was drawn, so everything outside it
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(background, 0, 0, paint);
        // Only the view gets the masked picture, so background still holds the unmasked source.
        imgBackground.setImageBitmap(masked);
    }

    /** 0 normal, 1 grey, 2 sepia (the order of fenretec_effects). */
    void applyEffect(int effect) {
        // Any index other than 0 and 2 gets plain grey, because only 2 adds the tint.
        if (effect == 0) {
            imgBackground.clearColorFilter();
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Removes all colour first; the sepia tint is applied after that, since postConcat
            // puts it second.
            matrix.setSaturation(0);
            if (effect == 2) {
                ColorMatrix tint = new ColorMatrix();
                // Keeps red and alpha, and scales green to 95 percent and blue to 82 percent of
                // the grey value.
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                matrix.postConcat(tint);
            }
            imgBackground.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    /** Opens the panel, closing the others; a second tap on its button closes it. */
    void showPanel(View panel) {
        // If the panel was open, all panels close and it stays closed; otherwise the others close
        // and it opens alone.
        boolean open = panel.getVisibility() == View.VISIBLE;
        hidePanels();
        if (!open) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    void hidePanels() {
        // Only these four panels toggle; GONE also frees their layout space.
        ll_grid_backgrounds.setVisibility(View.GONE);
        ll_grid_sticker.setVisibility(View.GONE);
        hlvShape.setVisibility(View.GONE);
        ll_effect_list.setVisibility(View.GONE);
    }
}
