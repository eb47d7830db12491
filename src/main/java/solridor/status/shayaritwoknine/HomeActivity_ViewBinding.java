/*
 * Connects HomeActivity's clickable views to its handlers: the constructor finds each required
 * view in the source hierarchy, keeps it in a field, and installs a debouncing click listener. The
 * privacy link calls showPrivacyPolicy, and all four menu tiles call onclick with the clicked
 * view, which picks the action by its id. unbind may run only once; it drops the target and
 * removes every listener so the views no longer reach the activity.
 */
package solridor.status.shayaritwoknine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View privacyPolicyView;

  private View fenreTecView;

  private View textStatusView;

  private View photoShayariView;

  private View savedShayariView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the handler in its message, so a layout
    // that lacks any of these five views fails at binding time.
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'showPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.mnFenreTec, "method 'onclick'");
    fenreTecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnTextStatus, "method 'onclick'");
    textStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnPhotoShayari, "method 'onclick'");
    photoShayariView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mnSavedShayari, "method 'onclick'");
    savedShayariView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    fenreTecView.setOnClickListener(null);
    fenreTecView = null;
    textStatusView.setOnClickListener(null);
    textStatusView = null;
    photoShayariView.setOnClickListener(null);
    photoShayariView = null;
    savedShayariView.setOnClickListener(null);
    savedShayariView = null;
  }
}
