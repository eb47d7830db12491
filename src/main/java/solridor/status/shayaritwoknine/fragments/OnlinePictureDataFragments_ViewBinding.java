/*
 * Assigns the five @BindView fields of OnlinePictureDataFragments from the inflated view when
 * ButterKnife.bind() runs, and sets them back to null in unbind(). Utils.findRequiredViewAsType
 * throws if an id is absent from the layout or the view is not of the stated class.
 */
package solridor.status.shayaritwoknine.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class OnlinePictureDataFragments_ViewBinding implements Unbinder {
  private OnlinePictureDataFragments target;

  public OnlinePictureDataFragments_ViewBinding(OnlinePictureDataFragments target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a view is missing.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OnlinePictureDataFragments target = this.target;
    // target is cleared before the fields, so a second unbind() finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress = null;
    target.txtMsg = null;
    target.imageView = null;
    target.noFrameAvailable = null;
  }
}
