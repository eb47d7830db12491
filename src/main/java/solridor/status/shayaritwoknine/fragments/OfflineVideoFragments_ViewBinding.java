/*
 * Connects the offline list fragment's annotated view fields to its inflated layout when
 * ButterKnife.bind is called, and clears them on unbind. Each lookup is by id with a type check.
 * unbind drops the target, so a repeated call fails.
 */
package solridor.status.shayaritwoknine.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class OfflineVideoFragments_ViewBinding implements Unbinder {
    private OfflineVideoFragments target;

    public OfflineVideoFragments_ViewBinding(OfflineVideoFragments target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has a different view type, so the
        // layout must contain all six views.
        target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
        target.noVideoFoundLayout = Utils.findRequiredViewAsType(source, R.id.noVideoFoundLayout, "field 'noVideoFoundLayout'", RelativeLayout.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

  @Override
  public void unbind() {
    OfflineVideoFragments target = this.target;
    // The first unbind clears the target reference, so calling unbind again throws instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListing = null;
    target.noVideoFoundLayout = null;
    target.textView3 = null;
    target.noFrameAvailable = null;
    target.txtMsg = null;
    target.imageView = null;
  }
}
