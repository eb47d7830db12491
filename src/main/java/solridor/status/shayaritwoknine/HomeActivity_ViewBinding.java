package solridor.status.shayaritwoknine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Attaches click listeners to five views from source. Each listener forwards the clicked view, so
 * onclick can switch on its id, and the four menu views share that one method.
 */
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
    // The privacy link calls a method that takes no view, unlike the menu buttons.
    view = b_2.a(source, R.id.txtPrivacyPolicy, "method 'showPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.showPrivacyPolicy();
      }
    });
    view = b_2.a(source, R.id.mnFenreTec, "method 'onclick'");
    fenreTecView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
      }
    });
    view = b_2.a(source, R.id.mnTextStatus, "method 'onclick'");
    textStatusView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
      }
    });
    view = b_2.a(source, R.id.mnPhotoShayari, "method 'onclick'");
    photoShayariView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
      }
    });
    view = b_2.a(source, R.id.mnSavedShayari, "method 'onclick'");
    savedShayariView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onclick(clicked);
      }
    });
  }
}
