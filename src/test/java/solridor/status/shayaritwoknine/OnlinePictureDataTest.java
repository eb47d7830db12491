/*
 * Tests OnlinePictureDataActivity in the two modes chosen by the pictureDataFlag extra: with 1 a
 * tap opens the picture in SingleDPActivity, with 2 a tap downloads it into the app's files folder
 * and finishes with its path. A third test breaks downloads and checks that neither a cut-off
 * transfer nor an unwritable folder returns a path. open and shownGrid wait for the backend's
 * answers by polling the main looper, and SingleDPActivityTest reuses shownGrid.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solridor.status.shayaritwoknine.fragments.OnlinePictureDataFragments;

@RunWith(RobolectricTestRunner.class)
public class OnlinePictureDataTest {

    @Test
    public void categoriesBecomeTabsOfPicturesAndATapOpensThePicture() throws Exception {
        OnlinePictureDataActivity screen = open(1);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0);
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabStrip.getChildCount(); i++) tabs.add(((TextView) tabStrip.getChildAt(i)).getText().toString());
        // Sorted, so the check holds whatever order the categories arrive in.
        Collections.sort(tabs);
        assertEquals(Arrays.asList("Attitude", "Love", "Sad"), tabs);

        RecyclerView grid = shownGrid(screen);
        grid.getChildAt(0).performClick();
        Intent single = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleDPActivity.class.getName(), single.getComponent().getClassName());
        // The tab's whole list goes with the tap, its size matching the grid's item count, and
        // selected is the tapped row, 0.
        assertEquals(grid.getAdapter().getItemCount(), ((ArrayList<?>) single.getSerializableExtra("f")).size());
        assertEquals(0, single.getIntExtra("selected", -1));
    }

    @Test
    public void fromTheQuoteMakerATapDownloadsThePictureAndReturnsItsPath() throws Exception {
        final OnlinePictureDataActivity screen = open(2);
        shownGrid(screen).getChildAt(0).performClick();
        // The download and the finish come after the click returns, so the test waits, idling the
        // main looper.
        TestSupport.waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File picture = new File(shadowOf(screen).getResultIntent().getStringExtra("sticker_path"));
        assertTrue(picture.length() > 0);
        // The result is a non-empty file directly inside the app's internal Shayari Status folder,
        // not on external storage.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Shayari Status"), picture.getParentFile());

        // The holder of the downloaded picture, bound again to one not downloaded, shows the download icon.
        RecyclerView grid = shownGrid(screen);
        RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(0));
        // Binding position 0 again marks the downloaded picture by hiding its download icon;
        // binding 1 into the same holder must show it again, so a reused holder keeps no state
        // from its last picture.
        grid.getAdapter().onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgDownload).getVisibility());
        grid.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgDownload).getVisibility());
    }

    @Test
    public void aDownloadBrokenOffOrNotWritableReturnsNoPath() throws Exception {
        final OnlinePictureDataActivity screen = open(2);
        RecyclerView grid = shownGrid(screen);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Shayari Status");
        // From here .php calls still get whole answers, but every picture download is cut off
        // halfway.
        TestSupport.breakDownloads();
        try {
            final View first = grid.getChildAt(0);
            first.performClick();
            // The progress bar going away marks the end of the failed attempt; then the folder
            // must hold no partial file and the screen must stay open.
            TestSupport.waitUntil(() -> first.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(0, folder.list().length);
            assertFalse(screen.isFinishing());

            // The same when the app's folder can't be written into: a file stands in its place.
            assertTrue(folder.delete() && folder.createNewFile());
            final View second = grid.getChildAt(1);
            second.performClick();
            TestSupport.waitUntil(() -> second.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertFalse(screen.isFinishing());
        } finally {
            // Restores the normal backend even when an assertion failed, so later tests do not
            // meet the broken one.
            TestSupport.stopBackend();
            TestSupport.startBackend();
        }
    }

    private static OnlinePictureDataActivity open(int flag) throws Exception {
        TestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePictureDataActivity.class).putExtra("pictureDataFlag", flag);
        final OnlinePictureDataActivity screen = Robolectric.buildActivity(OnlinePictureDataActivity.class, intent).setup().get();
        final ViewPager pager = screen.findViewById(R.id.catViewPager);
        // The pager's adapter can be set after setup returns, so open waits for it.
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        return screen;
    }

    /** The grid of the tab on screen, once its pictures have arrived and are laid out. */
    static RecyclerView shownGrid(OnlinePictureDataActivity screen) throws Exception {
        final RecyclerView[] grid = new RecyclerView[1];
        TestSupport.waitUntil(() -> {
            // Each poll also advances the main looper's clock by 50 ms so that delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // Of the fragments the pager keeps, only the one with the user-visible hint is the
                // tab on screen; its view can still be null before it is created.
                if (fragment instanceof OnlinePictureDataFragments && fragment.getUserVisibleHint() && fragment.getView() != null) {
                    grid[0] = fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }
}
