/*
 * Checks the screen that shows a saved quote picture. It displays the editor's static capture and
 * the saved file's path. Each share button builds an intent whose stream is a FileProvider content
 * URI for that file. An empty file is made in external storage first, the provider's static root
 * cache is emptied by reflection, and a bitmap is placed in the editor's static field before the
 * screen is built.
 */
package fenretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solridor.status.shayaritwoknine.R;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveFinalTest {

    @Test
    public void showsTheSavedQuoteAndSharesItThroughTheFileProvider() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Shayari Status");
        folder.mkdirs();
        // The file only has to exist; its name is the last segment the content URI must end with.
        File saved = new File(folder, "IMG_1.png");
        new FileOutputStream(saved).close();
        // FileProvider keeps the roots it first read (another test's storage folders) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The screen shows this static bitmap itself: assertSame below requires the exact
        // instance, not a copy.
        FenreTecActivity.stickerCapture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSaveFinalActivity.class).putExtra("savedQuoteUrl", saved.getAbsolutePath());
        ImageSaveFinalActivity screen = Robolectric.buildActivity(ImageSaveFinalActivity.class, intent).setup().get();
        assertSame(FenreTecActivity.stickerCapture, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_Show_Image)).getDrawable()).getBitmap());
        assertEquals(saved.getAbsolutePath(), ((TextView) screen.findViewById(R.id.ic_path)).getText().toString());

        // Expected URI: the provider authority, then the "app_folder" root name, then the file
        // name "IMG_1.png".
        Uri content = Uri.parse("content://solridor.status.shayaritwoknine.provider/app_folder/IMG_1.png");
        int[] buttons = {R.id.iv_instagram, R.id.iv_whatsapp, R.id.iv_facebook};
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        // Buttons and package names pair up by index: Instagram, WhatsApp, Facebook; each click
        // must target its package and carry the same content URI.
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(packages[i], share.getPackage());
            assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // "Share more" names no package and wraps the send intent in a chooser; the stream is read
        // from the wrapped intent.
        screen.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(content, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
