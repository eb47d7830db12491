/*
 * Tests the text-status path against a local test backend: home to categories, sub categories,
 * statuses and the detail pager. It also covers the JSON file cache in front of the categories
 * call and the messages for empty lists, a server error and a failed call. Every test starts the
 * shared backend first; tests that stop it or swap in another start it again in a finally block.
 * firstItem and clickFirstItem are also used by the share tests, and waitUntil polls for results
 * that arrive off the main thread.
 */
package solradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.storage.cache.JsonFileCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solridor.status.shayaritwoknine.HomeActivity;
import solridor.status.shayaritwoknine.OnlinePictureDataActivity;
import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.TestSupport;

import server.BackendServer;

/** Job 3: Home → categories → sub categories → statuses → detail, the file cache and the messages. */
@RunWith(RobolectricTestRunner.class)
public class TextStatusTest {

    @Before
    public void backend() throws Exception {
        TestSupport.startBackend();
    }

    /** Waits for the screen's list and returns its first item, laid out. */
    static View firstItem(Activity screen) throws InterruptedException {
        // The adapter is set and filled after the network reply, so the wait must come first; then
        // a forced 1080×1920 measure and layout makes the RecyclerView create view holders,
        // without which position 0 has none.
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Clicks the first item of the screen's list and returns the screen it started. */
    static Intent clickFirstItem(Activity screen) throws InterruptedException {
        // The intent is read straight after the click; each screen in the chain is then built from
        // the intent its parent started.
        firstItem(screen).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void homeToStatusDetail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mnTextStatus).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AllCategories.class.getName(), intent.getComponent().getClassName());

        AllCategories categories = Robolectric.buildActivity(AllCategories.class, intent).setup().get();
        intent = clickFirstItem(categories);
        assertEquals(StatusSubCategoryActivity.class.getName(), intent.getComponent().getClassName());

        StatusSubCategoryActivity subCategories = Robolectric.buildActivity(StatusSubCategoryActivity.class, intent).setup().get();
        intent = clickFirstItem(subCategories);
        assertEquals(StatusOpenActivity.class.getName(), intent.getComponent().getClassName());

        StatusOpenActivity statuses = Robolectric.buildActivity(StatusOpenActivity.class, intent).setup().get();
        intent = clickFirstItem(statuses);
        assertEquals(StatusDetail.class.getName(), intent.getComponent().getClassName());

        StatusDetail detail = Robolectric.buildActivity(StatusDetail.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.container);
        assertTrue(pager.getAdapter().getCount() > 0);
    }

    @Test
    public void categoriesComeFromTheFileCacheUntilItExpires() throws Exception {
        AllCategories first = Robolectric.buildActivity(AllCategories.class).setup().get();
        final RecyclerView firstList = first.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> firstList.getAdapter() != null);
        // The first run has fetched from the server and written its cache file to the path the
        // activity exposes.
        File cache = new File(first.cacheFilePath);
        assertTrue(cache.isFile());

        // A fresh cache is shown without asking the server.
        new JsonFileCache(first).writeFile(cache.getPath(), "[{\"id\":9,\"status_category\":\"Cached\"}]");
        RecyclerView cachedList = Robolectric.buildActivity(AllCategories.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(1, cachedList.getAdapter().getItemCount());

        // Past its half hour the server's list replaces it.
        first.getSharedPreferences("app_preferences", 0).edit().putLong(first.cacheKey + "_expiry", System.currentTimeMillis() - 1).commit();
        final RecyclerView fetchedList = Robolectric.buildActivity(AllCategories.class).setup().get().findViewById(R.id.recycler_view);
        // The server has three categories, so a count of exactly 3 shows the fetched list replaced
        // the one-entry cache.
        TestSupport.waitUntil(() -> fetchedList.getAdapter() != null && fetchedList.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anEmptyListOrAServerErrorShowsItsMessage() throws Exception {
        // Ids 999 have no data on the test backend, so each screen shows its own empty-list
        // message.
        final StatusSubCategoryActivity subCategories = Robolectric.buildActivity(StatusSubCategoryActivity.class, new Intent().putExtra("cat_id", 999)).setup().get();
        TestSupport.waitUntil(() -> subCategories.noFrameAvailable.getVisibility() == View.VISIBLE);
        assertEquals("No Sub Category Found", subCategories.txtMsg.getText().toString());

        final StatusOpenActivity statuses = Robolectric.buildActivity(StatusOpenActivity.class, new Intent().putExtra("sub_cat_id", 999)).setup().get();
        TestSupport.waitUntil(() -> statuses.noFrameAvailable.getVisibility() == View.VISIBLE);
        assertEquals("No Status Found", statuses.txtMsg.getText().toString());

        final OnlinePictureDataActivity pictureCategories = Robolectric.buildActivity(OnlinePictureDataActivity.class, new Intent().putExtra("pictureDataFlag", 999)).setup().get();
        // This screen shows no visibility change to wait on, so the wait is on the message text
        // and visibility is checked after.
        TestSupport.waitUntil(() -> "No Category Available".equals(((TextView) pictureCategories.findViewById(R.id.txtMsg)).getText().toString()));
        assertEquals(View.VISIBLE, pictureCategories.findViewById(R.id.noFrameAvailable).getVisibility());

        // A backend with no text categories for the app and one picture category that holds no
        // pictures; with no statuses in its data, it answers a status list with a server error.
        File dir = Files.createTempDirectory("empty-backend").toFile();
        Files.write(new File(dir, "data.json").toPath(), ("{\"main_categories\": {}, \"apps\": [], \"pictures\": {},"
                + " \"picture_categories\": {\"1\": [{\"id\": 11, \"name\": \"Love\"}]}}").getBytes("UTF-8"));
        // The shared backend is stopped before this one starts on the same default port.
        TestSupport.stopBackend();
        BackendServer empty = BackendServer.start(BackendServer.DEFAULT_PORT, dir);
        try {
            final AllCategories categories = Robolectric.buildActivity(AllCategories.class).setup().get();
            TestSupport.waitUntil(() -> categories.noFrameAvailable.getVisibility() == View.VISIBLE);
            assertEquals("No Text Status Available", categories.txtMsg.getText().toString());

            // Sub category 5 is requested from a backend whose data has no statuses; it answers
            // with a server error, so the message shows and the progress view is hidden.
            final StatusOpenActivity failed = Robolectric.buildActivity(StatusOpenActivity.class, new Intent().putExtra("sub_cat_id", 5)).setup().get();
            TestSupport.waitUntil(() -> failed.noFrameAvailable.getVisibility() == View.VISIBLE);
            assertEquals("Error Occured !", failed.txtMsg.getText().toString());
            assertEquals(View.GONE, failed.progress.getVisibility());

            final OnlinePictureDataActivity pictures = Robolectric.buildActivity(OnlinePictureDataActivity.class, new Intent().putExtra("pictureDataFlag", 1)).setup().get();
            // Picture category 1 has one empty category; its tab is found among the fragments as
            // the one whose empty view is visible.
            TestSupport.waitUntil(() -> {
                for (Fragment tab : pictures.getSupportFragmentManager().getFragments()) {
                    if (tab.getView() != null && tab.getView().findViewById(R.id.noFrameAvailable).getVisibility() == View.VISIBLE) {
                        return "No Sticker Available".equals(((TextView) tab.getView().findViewById(R.id.txtMsg)).getText().toString());
                    }
                }
                return false;
            });
        } finally {
            empty.stop();
            TestSupport.startBackend();
        }
    }

    @Test
    public void aFailedCallShowsItsMessage() throws Exception {
        // With no backend running the call fails outright, which gives a message different from
        // the server-error one.
        TestSupport.stopBackend();
        try {
            final AllCategories categories = Robolectric.buildActivity(AllCategories.class).setup().get();
            TestSupport.waitUntil(() -> "Error In Calling".equals(categories.txtMsg.getText().toString()));
            assertEquals(View.VISIBLE, categories.noFrameAvailable.getVisibility());
        } finally {
            TestSupport.startBackend();
        }
    }
}
