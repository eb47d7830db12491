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

        target.rvListing = Utils.a(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
        target.noVideoFoundLayout = Utils.a(source, R.id.noVideoFoundLayout, "field 'noVideoFoundLayout'", RelativeLayout.class);
        target.textView3 = Utils.a(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.noFrameAvailable = Utils.a(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target.txtMsg = Utils.a(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target.imageView = Utils.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }
}
