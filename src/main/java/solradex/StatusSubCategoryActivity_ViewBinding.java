/*
 * Sets StatusSubCategoryActivity's five view fields, including banner_container, from a layout and
 * clears them again. The constructor looks up each id under source with findRequiredViewAsType,
 * which fails if the view is missing or of another type. unbind nulls the same fields and clears
 * target, so a repeated call throws.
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

public class StatusSubCategoryActivity_ViewBinding implements Unbinder {
  private StatusSubCategoryActivity target;

  public StatusSubCategoryActivity_ViewBinding(StatusSubCategoryActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatusSubCategoryActivity target = this.target;
    // A null target means unbind has already run; the second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.noFrameAvailable = null;
    target.banner_container = null;
    target.txtMsg = null;
    target.imageView = null;
  }
}
