/*
 * Connects OfflineVideoPlayActivity to its layout. The constructor assigns banner_container and
 * routes btnSave clicks to onSave through a debouncing listener. unbind may run once: it clears
 * the field and the listener, and a second call throws IllegalStateException.
 */
package solridor.status.shayaritwoknine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

public class OfflineVideoPlayActivity_ViewBinding implements Unbinder {
    private OfflineVideoPlayActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View saveButton;

    public OfflineVideoPlayActivity_ViewBinding(final OfflineVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type.
        target.banner_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
        saveButton = view;
        // The debouncing listener drops rapid repeated clicks, so one burst of taps saves the file
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSave(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OfflineVideoPlayActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner_container = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
