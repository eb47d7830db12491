package solridor.status.shayaritwoknine;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.b_2;

public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
    this.target = target;

    // Sets the activity's progress field, so the activity needs this binding done before it
    // touches progress.
    target.progress = b_2.a(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }
}
