/*
 * Fills MoreAppsActivity's progress field from the layout, failing at bind time if the view is
 * missing or is not a ProgressBar, and clears it on unbind, which may run only once.
 */
package solridor.status.shayaritwoknine;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MoreAppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
