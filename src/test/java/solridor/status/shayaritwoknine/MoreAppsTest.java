/*
 * Drives the more-apps screen against the backend server that TestSupport starts: it waits for the
 * list to fill, checks its size and first title, clicks that row and checks the view intent it
 * starts, then presses back and expects the screen to finish.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listsTheOtherAppsOpensTheStorePageAndBackLeaves() throws Exception {
        TestSupport.startBackend();
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The adapter may be attached after setup returns; waitUntil polls, idling the main looper
        // between checks, and fails after ten seconds.
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        // the stand-in lists every app but this one
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying the list out at 1080 by 1920 makes it create the child rows that
        // getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Quote Maker", ((TextView) list.getChildAt(0).findViewById(R.id.tv_android)).getText().toString());
        list.getChildAt(0).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quotemaker", store.getDataString());

        screen.onBackPressed();
        assertEquals(true, screen.isFinishing());
    }
}
