/*
 * Tests SingleDPActivity as reached from the photo screen: choosePicture starts the backend,
 * prepares Picasso and FileProvider for the sandbox, and replays the intent the grid's second
 * picture starts. One test saves, sets as wallpaper, shares through a chooser and taps the
 * messaging button with no app installed; the other breaks downloads and expects an error toast,
 * the download sheet gone and no file. ShadowScanner lets the save's completion callback arrive.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import solridor.status.shayaritwoknine.model.online.DPItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SingleDPActivityTest.ShadowScanner.class)
public class SingleDPActivityTest {

    /**
     * Robolectric's own shadow records the paths but never calls back. The device's scanner
     * connects through the main thread and calls back on a thread of its own once the file is
     * scanned; DPDownloadFragments acts then.
     */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        @Implementation
        protected static void scanFile(Context context, final String[] paths, String[] mimeTypes,
                                       final MediaScannerConnection.OnScanCompletedListener callback) {
            // Posting first means nothing happens until the test idles the main looper, as
            // waitUntil does; each path is then reported on a new thread with a null URI.
            new Handler(Looper.getMainLooper()).post(() -> new Thread(() -> {
                for (String path : paths) {
                    callback.onScanCompleted(path, null);
                }
            }).start());
        }
    }

    /** Opens the second picture of the photo screen. */
    private static SingleDPActivity choosePicture() throws Exception {
        TestSupport.startBackend();
        // The device creates Picasso's provider (from its library manifest) at start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps the roots it first read (another test's storage folders) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the cache makes the roots be read again from this sandbox's storage folders,
        // both for the activity's share and for getUriForFile in the assertion below.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        OnlinePictureDataActivity photos = Robolectric.buildActivity(OnlinePictureDataActivity.class,
                new Intent().putExtra("pictureDataFlag", 1)).setup().get();
        // Position 1 is the second picture, so selected is 1 in the intent.
        OnlinePictureDataTest.shownGrid(photos).getChildAt(1).performClick();
        Intent opened = shadowOf(photos).getNextStartedActivity();
        assertEquals(SingleDPActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SingleDPActivity.class, opened).setup().get();
    }

    /** The place of the chosen picture in the app's folder. */
    private static File savedFile(SingleDPActivity single) {
        Intent opened = single.getIntent();
        // The unchecked cast reads the list extra; selected picks the chosen item, and that item's
        // file name gives the saved file's name.
        DPItem picture = ((ArrayList<DPItem>) opened.getSerializableExtra("f")).get(opened.getIntExtra("selected", -1));
        return new File(Environment.getExternalStorageDirectory(), single.getString(R.string.app_name) + "/" + picture.getFileName());
    }

    @Test
    public void savesSetsAsWallpaperAndSharesAPictureChosenOnThePhotoScreen() throws Exception {
        SingleDPActivity single = choosePicture();
        File saved = savedFile(single);

        single.findViewById(R.id.btnSave).performClick();
        String savedMessage = single.getString(R.string.shayari_image_saved);
        // Saving finishes on a callback, so the test waits for the saved toast before checking
        // that the file has content.
        TestSupport.waitUntil(() -> savedMessage.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, saved.length() > 0);

        single.findViewById(R.id.btnWallpaper).performClick();
        String changedMessage = single.getString(R.string.wallpaper_changed);
        TestSupport.waitUntil(() -> changedMessage.equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(single)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        single.findViewById(R.id.btnShare).performClick();
        // The chooser can be started after the click returns, so the test peeks until an intent is
        // queued.
        TestSupport.waitUntil(() -> shadowOf(single).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must be the content URI that FileProvider gives the saved file under
        // the app's provider authority.
        assertEquals(FileProvider.getUriForFile(single, "solridor.status.shayaritwoknine.provider", saved),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // On a phone without WhatsApp no app takes its intent: the message shows, nothing starts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        single.findViewById(R.id.btnWhatsapp).performClick();
        TestSupport.waitUntil(() -> "WhatsApp not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void aDownloadBrokenOffOrNotWritableClosesTheSheetAndKeepsNoFile() throws Exception {
        SingleDPActivity single = choosePicture();
        File saved = savedFile(single);
        TestSupport.breakDownloads();
        try {
            single.findViewById(R.id.btnSave).performClick();
            TestSupport.waitUntil(() -> "Something wrong !".equals(ShadowToast.getTextOfLatestToast()));
            // Idling lets the fragment removal commit before the sheet is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(single.getSupportFragmentManager().findFragmentByTag("dp_download"));
            assertFalse(saved.exists());

            // The same when the app's folder can't be written into: a file stands in its place.
            ShadowToast.reset();
            assertTrue(saved.getParentFile().delete() && saved.getParentFile().createNewFile());
            single.findViewById(R.id.btnSave).performClick();
            TestSupport.waitUntil(() -> "Something wrong !".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.stopBackend();
            TestSupport.startBackend();
        }
    }
}
