/*
 * Shows every item view of a ListAdapter side by side in one horizontal LinearLayout inside the
 * scroll view, and reports taps by item position. setAdapter registers a DataSetObserver. Each
 * data change then makes fill drop all item views and request new ones, so the row matches the
 * adapter's current count.
 */
package fenretec.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of a ListAdapter's views that scrolls sideways and reports item taps.
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * One observer serves every adapter set here, so setAdapter can unregister it from the old
     * adapter before registering it with the new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after setAdapter still
                    // gets taps; position is captured per item, e.g. the third view reports 2.
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
            row.addView(item);
        }
    }
}
