/*
 * Tests the status detail pager: the like toggle tied to the current page, copy, background
 * switch, image and WhatsApp sharing, opening the quote maker, and the one-time tutorial. open()
 * builds the screen from a two-status list parsed with Gson and starts on the second entry, so
 * every action is expected to act on SECOND. A status database helper is built on the same
 * activity to check that likes are stored as favourites. The last test uses that helper alone to
 * check counting and removal by text.
 */
package solradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenretec.AddTextActivity;
import solridor.status.shayaritwoknine.R;
import solradex.db.StatusDatabaseHelper;
import solradex.model.StatusEntry;

/** Job 5: the status detail pager and its actions, and the favourites rule it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StatusDetailTest {
    static final String FIRST = "Every sunrise reminds me of your smile.";
    static final String SECOND = "My favourite place is next to you.";

    /**
     * The "id" extra is a position in "posts": 1 selects SECOND, so actions before any page change
     * act on that text.
     */
    static StatusDetail open() {
        ArrayList<StatusEntry> posts = new Gson().fromJson("[{\"status\":\"" + FIRST + "\"},{\"status\":\"" + SECOND + "\"}]",
                new TypeToken<ArrayList<StatusEntry>>() {
                }.getType());
        Intent intent = new Intent().putExtra("posts", posts).putExtra("id", 1);
        return Robolectric.buildActivity(StatusDetail.class, intent).setup().get();
    }

    /**
     * Looks only at direct children of the decor view and returns null when none is a
     * TapTargetView, which the last check relies on.
     */
    static TapTargetView tutorial(StatusDetail detail) {
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void likeAndUnlikeFollowThePage() {
        StatusDetail detail = open();
        StatusDatabaseHelper db = new StatusDatabaseHelper(detail);
        ViewPager pager = detail.findViewById(R.id.container);
        String like = detail.getString(R.string.like);

        // Liking stores the current page's text, so exactly one favourite for SECOND exists.
        detail.findViewById(R.id.lnrLike).performClick();
        assertEquals("Liked", detail.txtLike.getText().toString());
        assertEquals(1, db.countFavourites(SECOND));

        // The label is recomputed on page change: page 0 holds FIRST, which was never liked, so it
        // shows the plain like string again.
        pager.setCurrentItem(0);
        assertEquals(like, detail.txtLike.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("Liked", detail.txtLike.getText().toString());

        // A second click on a liked page removes the favourite and restores the label.
        detail.findViewById(R.id.lnrLike).performClick();
        assertEquals(like, detail.txtLike.getText().toString());
        assertEquals(0, db.countFavourites(SECOND));
    }

    @Test
    public void copyBackgroundShareWhatsAppAndQuoteMaker() {
        StatusDetail detail = open();
        ViewPager pager = detail.findViewById(R.id.container);

        detail.findViewById(R.id.lnrCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text contains the status rather than equalling it, so the copy may carry
        // extra text.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(SECOND));

        Drawable before = pager.getBackground();
        detail.findViewById(R.id.lnrBackground).performClick();
        Drawable once = pager.getBackground();
        detail.findViewById(R.id.lnrBackground).performClick();
        assertNotEquals(before, once);
        // The background alternates kinds: after the two clicks, exactly one of the two results is
        // a ColorDrawable.
        assertNotEquals(once instanceof ColorDrawable, pager.getBackground() instanceof ColorDrawable);

        detail.findViewById(R.id.lnrShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing renders the status to a .png in the app-named folder of external storage and
        // sends its URI inside a chooser.
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.isFile() && image.getName().endsWith(".png"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), detail.getString(R.string.app_name)), image.getParentFile());

        detail.findViewById(R.id.lnrWhatsapp).performClick();
        Intent whatsApp = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(SECOND));

        // The quote maker gets the page's text unchanged under "quote".
        detail.findViewById(R.id.lnrFenreTec).performClick();
        Intent quoteMaker = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), quoteMaker.getComponent().getClassName());
        assertEquals(SECOND, quoteMaker.getStringExtra("quote"));
    }

    @Test
    public void tutorialIsShownOnce() {
        StatusDetail first = open();
        TapTargetView step = tutorial(first);
        assertTrue(step != null);
        // Back cancels the sequence once its first target has expanded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event is derived from the down event and given FLAG_TRACKING, which the framework
        // sets on a tracked key-down before it delivers a back release.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        step.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        step.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(KeyEvent.changeAction(down, KeyEvent.ACTION_UP), KeyEvent.FLAG_TRACKING));

        // A second, separate activity shows no tutorial, so cancelling it once is remembered
        // beyond the first instance.
        assertEquals(null, tutorial(open()));
    }

    /**
     * Counts are per exact text: adding two texts gives 1 for the one asked about and 0 for a text
     * never added.
     */
    @Test
    public void favouritesAreCountedAndRemovedOneAtATime() {
        StatusDatabaseHelper db = new StatusDatabaseHelper(open());
        db.addFavourite("I love you forever");
        db.addFavourite("100% yours");
        assertEquals(1, db.countFavourites("I love you forever"));
        assertEquals(0, db.countFavourites("not liked"));

        // removeFavourite returns false when the text was never stored and true once a stored one
        // is deleted; the other text stays counted.
        assertFalse(db.removeFavourite("not liked"));
        assertTrue(db.removeFavourite("I love you forever"));
        assertEquals(0, db.countFavourites("I love you forever"));
        assertEquals(1, db.countFavourites("100% yours"));
    }
}
