/*
 * Checks the cache expiry rule in AppPreferences: a key never set counts as expired, a positive
 * expiry makes it live, and a negative one makes it expired again.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solridor.status.shayaritwoknine.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void cacheIsExpiredUntilSetAndAgainOnceItsTimeHasPassed() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // A key with no stored expiry is treated as expired.
        assertTrue(prefs.isExpired("categories"));

        prefs.setExpiry("categories", 0.5f);
        assertFalse(prefs.isExpired("categories"));

        // Setting again overwrites the earlier expiry; a negative amount puts it in the past.
        prefs.setExpiry("categories", -0.5f);
        assertTrue(prefs.isExpired("categories"));
    }
}
