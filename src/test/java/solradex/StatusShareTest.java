/*
 * Tests the per-item share buttons in the status list, which is loaded from the test backend for
 * sub category 101. Before each test the backend is started and the list's first laid-out item is
 * taken from the helper in the text status tests. With WhatsApp registered as installed, its
 * button sends the shown status text to that package. The Instagram test never registers
 * Instagram, so its button starts nothing and shows a snackbar message instead.
 */
package solradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.TestSupport;

/** Job 4: the share buttons of a status in the list (StatusAdapter → ShareHandler of StatusOpenActivity). */
@RunWith(RobolectricTestRunner.class)
public class StatusShareTest {
    /**
     * Set fresh before each test, so one test's installed packages or started intents do not carry
     * over.
     */
    StatusOpenActivity screen;
    View firstItem;

    @Before
    public void openStatuses() throws Exception {
        TestSupport.startBackend();
        screen = Robolectric.buildActivity(StatusOpenActivity.class, new Intent().putExtra("sub_cat_id", 101)).setup().get();
        firstItem = TextStatusTest.firstItem(screen);
    }

    @Test
    public void whatsAppInstalledGetsTheStatus() {
        // Registering the package with the shadow package manager is enough for the screen to
        // treat WhatsApp as installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsApp);

        firstItem.findViewById(R.id.lnrWhatsapp).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The sent text is compared with what the item displays, not with a fixed string.
        String shown = ((TextView) firstItem.findViewById(R.id.txtSms)).getText().toString();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(shown));
    }

    @Test
    public void appNotInstalledShowsTheMessage() {
        firstItem.findViewById(R.id.lnrInsta).performClick();
        // The snackbar appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals("Instagram is not installed !", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
