/*
 * Sets StatusOpenActivity's five view fields from a layout and clears them again. The constructor
 * looks up each id under source with findRequiredViewAsType, which fails if the view is absent or
 * has another type. unbind nulls the same fields and drops target, so a second call throws
 * IllegalStateException.
 */
package solradex;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class StatusOpenActivity_ViewBinding implements Unbinder {
  private StatusOpenActivity target;

  public StatusOpenActivity_ViewBinding(StatusOpenActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mainFrm = Utils.findRequiredViewAsType(source, R.id.mainFrm, "field 'mainFrm'", RelativeLayout.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.noFrameAvailable = Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    StatusOpenActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mainFrm = null;
    target.txtMsg = null;
    target.imageView = null;
    target.noFrameAvailable = null;
  }
}
