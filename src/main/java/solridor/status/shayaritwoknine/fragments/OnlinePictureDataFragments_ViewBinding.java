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

    target.recycler_view = Utils.a(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress = Utils.a(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtMsg = Utils.a(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.imageView = Utils.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.noFrameAvailable = Utils.a(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
  }
}
