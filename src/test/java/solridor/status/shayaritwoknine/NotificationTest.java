/*
 * Delivers three opened-notification payloads through OneSignal, each with a customKey, and checks
 * what the app starts for each: a url- key gives a view intent built from the id after the prefix,
 * a web key opens the address after the space, and any other key opens HomeActivity.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void tappedNotificationOpensTheScreenItsKeyNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent store = open(app, "url-abc");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=abc", store.getDataString());

        Intent web = open(app, "web http://x");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://x", web.getDataString());

        Intent other = open(app, "offer");
        assertEquals(HomeActivity.class.getName(), other.getComponent().getClassName());
    }

    private static Intent open(Application app, String key) throws Exception {
        assertTrue(OneSignal.deliverOpenedNotification(new JSONObject().put("customKey", key)));
        // The start goes through the application, so it is read from the application's shadow;
        // each call takes one intent off the queue.
        return shadowOf(app).getNextStartedActivity();
    }
}
