/*
 * Covers both pages of SavedAndLikedVideoActivity: the saved page lists the files of the app-named
 * folder on external storage and opens the viewer for a result, and the liked page lists statuses
 * stored as favourites in StatusDatabaseHelper and removes one when its like button is tapped.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import solridor.status.shayaritwoknine.fragments.FavouritePictureFragment;
import solradex.db.StatusDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SavedAndLikedTest {

    @Test
    public void savedPageListsTheFolderOpensTheViewerAndReloadsAfterADelete() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        File saved = new File(folder, "a.png");
        new FileOutputStream(saved).close();

        SavedAndLikedVideoActivity activity = Robolectric.buildActivity(SavedAndLikedVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvListing);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        ShadowActivity.IntentForResult viewer = shadowOf(activity).getNextStartedActivityForResult();
        // The viewer is started for a result with request code 109, by an intent naming
        // OfflineVideoPlayActivity and carrying the clicked file's absolute path as videoPath.
        assertEquals(109, viewer.requestCode);
        assertEquals(OfflineVideoPlayActivity.class.getName(), viewer.intent.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), viewer.intent.getStringExtra("videoPath"));

        // the viewer deletes the file and says so
        saved.delete();
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_OK, new Intent().putExtra("isDelted", 1));
        // With no files left, the reload shows the empty-state view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFrameAvailable).getVisibility());
    }

    @Test
    public void likedPageListsALikedStatusAndUnlikeRemovesIt() {
        StatusDatabaseHelper db = new StatusDatabaseHelper(RuntimeEnvironment.getApplication());
        // The favourite is stored before the activity is built, so the liked page finds it when it
        // first loads.
        db.addFavourite("Dil se dil tak");

        SavedAndLikedVideoActivity activity = Robolectric.buildActivity(SavedAndLikedVideoActivity.class).setup().get();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The liked page is found by fragment type among the fragments the activity holds.
            if (fragment instanceof FavouritePictureFragment) page = fragment.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        assertEquals("Dil se dil tak", ((TextView) row.findViewById(R.id.textView)).getText().toString());

        row.findViewById(R.id.list_item_quote_like).performClick();
        // Unliking deletes the entry from the database, so its count drops to 0.
        assertEquals(0, db.countFavourites("Dil se dil tak"));
    }
}
