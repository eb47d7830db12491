/*
 * Binds the @BindView fields of AllCategories: the constructor looks up each view by id in the
 * inflated layout and assigns it to the matching field, and unbind sets those fields back to null.
 * AllCategories finds its RecyclerView and toolbar itself with findViewById.
 */
package solradex;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class AllCategories_ViewBinding implements Unbinder {
    private AllCategories target;

    /**
     * findRequiredViewAsType throws if the id is not in the layout or the view has another type;
     * the quoted field name appears in that error, so a layout change fails at bind time.
     */
    public AllCategories_ViewBinding(AllCategories target2, View source) {
        this.target = target2;
        target2.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target2.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target2.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        target2.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target2.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AllCategories target2 = this.target;
        // target is cleared by the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.progress = null;
        target2.noFrameAvailable = null;
        target2.banner_container = null;
        target2.txtMsg = null;
        target2.imageView = null;
    }
}
