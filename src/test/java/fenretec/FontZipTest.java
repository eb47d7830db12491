/*
 * Checks that the font category adapter's unzip extracts entries into the target folder and throws
 * IOException for an entry whose path climbs out of it. The archive holds one normal entry
 * followed by one "../" entry; each entry has three bytes. The adapter is built with an empty list
 * and a counter callback, and the test also checks how many times that callback ran.
 */
package fenretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenretec.adapter.FontCategoryAdapter;
import solridor.status.shayaritwoknine.util.SBApp;

@RunWith(RobolectricTestRunner.class)
public class FontZipTest {

    @Test
    public void unzipExtractsIntoTheFolderAndRefusesEntriesOutsideIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "Shayari Status");
        folder.mkdirs();
        File zip = new File(folder, "english.zip");
        // Entry order matters: the normal entry comes first, so it is written before the escaping
        // entry makes unzip throw.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : new String[]{"english/a.ttf", "../escaped.ttf"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        out.close();
        final AtomicInteger refreshed = new AtomicInteger();
        FontCategoryAdapter adapter = new FontCategoryAdapter(app, new ArrayList<>(), (SBApp) app, refreshed::incrementAndGet);

        try {
            adapter.unzip(zip, folder);
            fail("an entry outside the folder was extracted");
        } catch (IOException refused) {
            // expected
        }
        // The entry read before the failure stays extracted at its full 3 bytes.
        assertEquals(3, new File(folder, "english/a.ttf").length());
        // The "../" entry would resolve to the files directory itself, one level above the folder,
        // and nothing may appear there.
        assertFalse(new File(app.getFilesDir(), "escaped.ttf").exists());
        // The refresh callback handed to the adapter has run exactly once by the end, even though
        // unzip threw.
        assertTrue(refreshed.get() == 1);
    }
}
