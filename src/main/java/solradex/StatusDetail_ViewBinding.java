/*
 * Fills the two @BindView fields of StatusDetail, banner_container and txtLike, from the inflated
 * layout, and unbind nulls them again, throwing if they were already cleared. The activity's other
 * views are found directly in its onCreate.
 */
package solradex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class StatusDetail_ViewBinding implements Unbinder {
    private StatusDetail target;

    public StatusDetail_ViewBinding(StatusDetail target2, View source) {
        this.target = target2;
        // Each lookup throws if the id is not in the layout or the view has an unexpected type, so
        // such errors show up when the screen is bound.
        target2.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        target2.txtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", TextView.class);
    }

    @Override
    public void unbind() {
        StatusDetail target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.banner_container = null;
        target2.txtLike = null;
    }
}
