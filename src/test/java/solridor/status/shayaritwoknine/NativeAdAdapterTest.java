/*
 * Checks how NativeAdAdapter maps positions over a fixed 25-row adapter whose view types equal
 * their positions, so each reported type reveals which content row a position maps to, or 900 for
 * an ad row.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solridor.status.shayaritwoknine.adapter.NativeAdAdapter;
import solridor.status.shayaritwoknine.util.SBApp;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAdapterTest {

    /** 25 content rows whose view type is their own position, so the mapping shows through. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return 25;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void anAdRowFollowsEveryTenContentRows() {
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        NativeAdAdapter adapter = NativeAdAdapter.Builder.create("placement", new Rows(), app.getNativeAdsManager()).build();

        // 25 content rows, with an ad after rows 0-9 and another after rows 10-19, give 27; the
        // last 5 rows make no full group of ten, so there is no third ad.
        assertEquals(27, adapter.getItemCount());
        int[] positions = {0, 9, 10, 11, 20, 21, 22, 26};
        // Position 11 is content row 10 because one ad sits before it; position 22 is row 20 after
        // two ads, and position 26 is the last row, 24.
        int[] expected = {0, 9, 900, 10, 19, 900, 20, 24};
        for (int i = 0; i < positions.length; i++) {
            assertEquals("row " + positions[i], expected[i], adapter.getItemViewType(positions[i]));
        }
    }
}
