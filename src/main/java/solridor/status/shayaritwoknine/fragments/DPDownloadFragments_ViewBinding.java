/*
 * Connects the download sheet's annotated view fields to the inflated layout when ButterKnife.bind
 * is called, and clears them again on unbind. The constructor looks up each view by id and checks
 * its type. unbind drops the target, so a second call fails instead of passing silently.
 */
package solridor.status.shayaritwoknine.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class DPDownloadFragments_ViewBinding implements Unbinder {
    private DPDownloadFragments target;

    public DPDownloadFragments_ViewBinding(DPDownloadFragments target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has a
        // different type, so the layout must contain all six views.
        target.cardDownload = Utils.findRequiredViewAsType(source, R.id.cardDownload, "field 'cardDownload'", CardView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", RelativeLayout.class);
        target.scene = Utils.findRequiredViewAsType(source, R.id.scene, "field 'scene'", ImageView.class);
        target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
        target.splash_screen_progress_bar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'splash_screen_progress_bar'", ProgressBar.class);
        target.txtTotalSize = Utils.findRequiredViewAsType(source, R.id.txtTotalSize, "field 'txtTotalSize'", TextView.class);
    }

  @Override
  public void unbind() {
    DPDownloadFragments target = this.target;
    // The first unbind clears the target reference, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardDownload = null;
    target.layoutProgress = null;
    target.scene = null;
    target.txtSize = null;
    target.splash_screen_progress_bar = null;
    target.txtTotalSize = null;
  }
}
