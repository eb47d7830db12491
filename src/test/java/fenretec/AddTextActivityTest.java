/*
 * Robolectric tests of AddTextActivity's font flow against a local backend that TestSupport starts
 * before each test. In the first, opening from StatusDetail downloads a category zip and then
 * starts FenreTecActivity with the quote and font path. In the second, a zip already in the files
 * folder is unzipped without a download, and the quote and font path go back as the result. In the
 * third, a failed download leaves no zip behind.
 */
package fenretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solradex.StatusDetail;
import solradex.model.StatusEntry;
import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void fromStatusDetailDownloadsAFontCategoryAndOpensTheQuoteMakerWithTextAndFont() throws Exception {
        ArrayList<StatusEntry> posts = new ArrayList<>();
        // One StatusEntry parsed from JSON gives the detail screen a post whose text must reach
        // the quote field.
        posts.add(new Gson().fromJson("{\"status\":\"Dil se\"}", StatusEntry.class));
        StatusDetail detail = Robolectric.buildActivity(StatusDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), StatusDetail.class).putExtra("posts", posts)).setup().get();
        // Robolectric only records the started intent, so the test builds the next screen from it
        // itself.
        detail.findViewById(R.id.lnrFenreTec).performClick();
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText quote = screen.findViewById(R.id.edtQuote);
        assertEquals("Dil se", quote.getText().toString());
        RecyclerView categories = screen.findViewById(R.id.rvFontCategory);
        RecyclerView fonts = screen.findViewById(R.id.rvFontStyle);

        // Categories load from the backend asynchronously, so the test waits for rows before
        // touching them.
        TestSupport.waitUntil(() -> categories.getChildCount() > 0);
        categories.scrollToPosition(1);
        // findViewHolderForAdapterPosition returns null until that row is laid out, hence the
        // scroll and the wait.
        TestSupport.waitUntil(() -> categories.findViewHolderForAdapterPosition(1) != null);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick(); // "hindi", not there yet
        // The font list fills only after the category's zip has downloaded and unzipped.
        TestSupport.waitUntil(() -> fonts.getChildCount() > 0);
        fonts.getChildAt(0).performClick();
        quote.setText("Dil se, hamesha");
        screen.findViewById(R.id.btnDone).performClick();

        // Opened from StatusDetail, Done starts FenreTecActivity; opened directly in the next
        // test, it returns a result instead.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FenreTecActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dil se, hamesha", next.getStringExtra("quote"));
        // The font must exist with content under the category folder, and its absolute path is the
        // extra passed on.
        File font = new File(screen.getFilesDir(), "Shayari Status/hindi/DejaVuSansMono-Oblique.ttf");
        assertTrue(font.length() > 0);
        assertEquals(font.getAbsolutePath(), next.getStringExtra("font_path"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCategoryAlreadyThereIsUnzippedNotDownloadedAndTheFontGoesBackAsResult() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Shayari Status");
        folder.mkdirs();
        // english.zip is written before the screen starts, so the "english" category is already
        // present locally.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "english.zip")))) {
            zip.putNextEntry(new ZipEntry("english/mine.ttf"));
            // The font bytes come from the stub server's files, read relative to the working
            // directory.
            zip.write(Files.readAllBytes(Paths.get("stubs/server/fonts/DejaVuSansMono-Oblique.ttf")));
            zip.closeEntry();
        }
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class).putExtra("quote", "Dil se")).setup().get();
        RecyclerView categories = screen.findViewById(R.id.rvFontCategory);
        RecyclerView fonts = screen.findViewById(R.id.rvFontStyle);

        TestSupport.waitUntil(() -> categories.getChildCount() > 0);
        View english = categories.findViewHolderForAdapterPosition(0).itemView;
        english.performClick();
        // These checks run right after the click with no wait: no progress shows and the single
        // entry mine.ttf is already listed, so no download took place.
        assertEquals(View.GONE, english.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1, fonts.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> fonts.getChildCount() > 0);
        fonts.getChildAt(0).performClick();
        screen.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Dil se", shadowOf(screen).getResultIntent().getStringExtra("quote"));
        // The path points to where the zip's entry was unpacked inside the same folder.
        assertEquals(new File(folder, "english/mine.ttf").getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("font_path"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aZipDownloadBrokenOffIsNotKept() throws Exception {
        // Downloads fail from here on; the finally block restarts the backend so later tests get a
        // working one even if an assertion fails.
        TestSupport.breakDownloads();
        try {
            AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class).putExtra("quote", "Dil se")).setup().get();
            RecyclerView categories = screen.findViewById(R.id.rvFontCategory);
            TestSupport.waitUntil(() -> categories.getChildCount() > 0);
            View english = categories.findViewHolderForAdapterPosition(0).itemView;
            english.performClick();
            // A hidden progress bar marks the end of the failed attempt.
            TestSupport.waitUntil(() -> english.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // An existing zip is unzipped rather than downloaded, as the previous test shows, so a
            // leftover partial zip would later be taken as complete.
            assertFalse(new File(screen.getFilesDir(), "Shayari Status/english.zip").exists());
        } finally {
            TestSupport.stopBackend();
            TestSupport.startBackend();
        }
    }
}
