/*
 * Tests the home screen's buttons and its analytics screen hit. Each button is clicked through one
 * helper that idles the main looper afterwards, and the started intent is read from the shadow
 * activity. The photo button alone is checked as a start-for-result with its request code and data
 * flag.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import fenretec.FenreTecActivity;
import solradex.AllCategories;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void buttonsStartTheirScreensAndTheScreenHitIsSent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The hit list is in send order, so the last one is the home screen's, named from the app
        // name and version.
        List<Map<String, String>> hits = home.tracker.getSentHits();
        assertEquals("Shayari Status 1.0(1)", hits.get(hits.size() - 1).get(Tracker.SCREEN_NAME));

        assertEquals(AllCategories.class.getName(), startedBy(home, R.id.mnTextStatus));
        assertEquals(SavedAndLikedVideoActivity.class.getName(), startedBy(home, R.id.mnSavedShayari));
        assertEquals(FenreTecActivity.class.getName(), startedBy(home, R.id.mnFenreTec));
        assertEquals(PrivacyPolicy.class.getName(), startedBy(home, R.id.txtPrivacyPolicy));

        click(home, R.id.mnPhotoShayari);
        // The photo screen is started for a result with request code 25, and pictureDataFlag 1; 0
        // is the default read back when it is missing.
        ShadowActivity.IntentForResult photo = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OnlinePictureDataActivity.class.getName(), photo.intent.getComponent().getClassName());
        assertEquals(25, photo.requestCode);
        assertEquals(1, photo.intent.getIntExtra("pictureDataFlag", 0));
    }

    /**
     * Returns only the class name of the next started intent; a click that starts nothing fails
     * here with a NullPointerException.
     */
    private static String startedBy(HomeActivity home, int buttonId) {
        click(home, buttonId);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(HomeActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        // ButterKnife's click debouncer (a static flag) lets the next click through, in this test or
        // the next, only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
