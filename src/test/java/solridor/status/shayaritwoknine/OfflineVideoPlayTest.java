/*
 * Walks from the saved list into the offline viewer and back out: two empty pictures go into the
 * folder, the second row is clicked, and the intent the saved screen starts for a result is
 * replayed into OfflineVideoPlayActivity. On the first page, saving is refused as already saved,
 * and deleting, once confirmed, removes only that file and finishes with a result.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineVideoPlayTest {

    @Test
    public void pagesThroughSavesAndDeletesAfterConfirming() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Shayari Status");
        folder.mkdirs();
        new FileOutputStream(new File(folder, "a.png")).close();
        new FileOutputStream(new File(folder, "b.png")).close();

        // opened from the saved list, on its second row
        SavedAndLikedVideoActivity saved = Robolectric.buildActivity(SavedAndLikedVideoActivity.class).setup().get();
        ((RecyclerView) saved.findViewById(R.id.rvListing)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(saved).getNextStartedActivityForResult();
        // The items extra carries both paths in page order; the assertions below use it to tell
        // the deleted file from the kept one.
        ArrayList<String> items = opened.intent.getStringArrayListExtra("items");

        OfflineVideoPlayActivity viewer = Robolectric.buildActivity(OfflineVideoPlayActivity.class, opened.intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 0 makes save and delete act on items.get(0).
        pager.setCurrentItem(0);

        // a file of the app folder is already in the gallery
        viewer.findViewById(R.id.btnSave).performClick();
        assertEquals("Already Saved !", ShadowToast.getTextOfLatestToast());

        ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirm button posted to the main looper before the file and the result
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(items.get(0)).exists());
        assertTrue(new File(items.get(1)).exists());
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The read falls back to 0, so a result without isDelted set to 1 fails here.
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("isDelted", 0));
    }
}
