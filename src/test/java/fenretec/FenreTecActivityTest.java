/*
 * Drives the quote-picture editor end to end under Robolectric. One test starts it with a quote
 * and edits the picture through its panels, then saves and opens the result screen with the intent
 * the editor sent. The other starts it with no quote and returns a chosen text through the
 * category screen's result. Every click goes through the same helper, which idles the main looper
 * after each tap.
 */
package fenretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import solridor.status.shayaritwoknine.R;

import solradex.AllCategories;

@RunWith(RobolectricTestRunner.class)
public class FenreTecActivityTest {

    /**
     * All taps in this class go through here, so each click's posted work has finished before the
     * next assertion or click.
     */
    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounce reset run before the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of a HorizontalListView (its row of item views). */
    private static void tapItem(View list, int i) {
        // Assumes the list's first child is a ViewGroup holding the laid-out item views; index i
        // counts those views, and a different child structure fails with a ClassCastException.
        click(((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(i));
    }

    @Test
    public void composesAndSavesQuotePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String appName = context.getString(R.string.app_name);
        // A 16×16 PNG is written under the app-named folder in internal files before the editor
        // starts, so the sticker grid opened later has an item at index 0 to tap.
        File stickers = new File(context.getFilesDir(), appName);
        stickers.mkdirs();
        Bitmap png = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(stickers, "love_1.png"))) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The quote extra is expected to become the one text sticker checked right after setup.
        Intent start = new Intent(context, FenreTecActivity.class)
                .putExtra("quote", "Every sunrise reminds me of your smile.");
        FenreTecActivity activity = Robolectric.buildActivity(FenreTecActivity.class, start).setup().get();
        // Setup alone is not enough here; work the activity posts during start-up must run before
        // the sticker count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.stickerView.getTextStickerCount());

        click(activity.findViewById(R.id.lnrSetBG));
        click(activity.findViewById(R.id.imgBgBackgroundColor));
        // The colour picker is the most recent dialog; choosing list position 5 only has to pick
        // some colour, and the test does not check which.
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        colours.getListView().performItemClick(null, 5, 5);
        click(activity.findViewById(R.id.lnrShapeMask));
        tapItem(activity.hlvShape, 0);
        click(activity.findViewById(R.id.lnrStickers));
        tapItem(activity.grid_Sticker, 0);
        // The count covers both kinds: the quote's text sticker plus the image sticker just
        // tapped.
        assertEquals(2, activity.stickerView.getStickerCount());

        click(activity.findViewById(R.id.lnrSaveQuote));
        // Saving is checked through the intent it starts: the result screen gets the file path as
        // "savedQuoteUrl", and the file lands in the app-named folder of external storage, not the
        // internal one used for stickers.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("savedQuoteUrl");
        File saved = new File(path);
        assertTrue(saved.isFile());
        assertEquals(new File(Environment.getExternalStorageDirectory(), appName).getAbsolutePath(),
                saved.getParentFile().getAbsolutePath());
        // The editor also leaves its capture in a static field, which the result screen reads.
        assertNotNull(FenreTecActivity.stickerCapture);

        // Building the result screen from the editor's own intent checks that the path it displays
        // is the same one sent.
        ImageSaveFinalActivity shown = Robolectric.buildActivity(ImageSaveFinalActivity.class, next).setup().get();
        assertEquals(path, ((TextView) shown.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void quoteFromTextStatusesBecomesTextSticker() {
        // Started with no extras, so no text sticker exists until a quote comes back.
        FenreTecActivity activity = Robolectric.buildActivity(FenreTecActivity.class).setup().get();
        click(activity.findViewById(R.id.lntChooseQuote));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCategories.class.getName(), chooser.getComponent().getClassName());
        // The chooser gets isFromFenreTec set to 1; 0 is the default read back when the extra is
        // missing.
        assertEquals(1, chooser.getIntExtra("isFromFenreTec", 0));

        // The reply carries the text under "shayari", and handling it adds exactly one text
        // sticker.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("shayari", "My favourite place is next to you."));
        assertEquals(1, activity.stickerView.getTextStickerCount());
    }
}
