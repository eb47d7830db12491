/*
 * Connects the views of OnlinePictureDataActivity to its fields: the pager, tab strip, progress
 * bar, empty-state panel, banner container, message text and image. The constructor looks up each
 * one from the source view; unbind, allowed once, sets them all back to null.
 */
package solridor.status.shayaritwoknine;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OnlinePictureDataActivity_ViewBinding implements Unbinder {
    private OnlinePictureDataActivity target;

    /**
     * Each findRequiredViewAsType call fails if its id is missing from the layout or the view has
     * a different type, so a layout change shows up at bind time. The activity calls
     * ButterKnife.bind in onCreate after setContentView, and these fields must be set before
     * showCategories or fetchCategories touch them.
     */
    public OnlinePictureDataActivity_ViewBinding(OnlinePictureDataActivity target, View source) {
        this.target = target;

        target.catViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.catViewPager, "field 'catViewPager'", ViewPager.class);
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noFrameAvailable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.noFrameAvailable, "field 'noFrameAvailable'", ConstraintLayout.class);
        target.banner_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        target.txtMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
        target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    /**
     * Clearing target first makes a second call throw IllegalStateException. Nulling every field
     * afterwards stops the activity from holding on to views after its layout is gone.
     */
    @Override
    public void unbind() {
        OnlinePictureDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.catViewPager = null;
        target.tabLayout = null;
        target.progress = null;
        target.noFrameAvailable = null;
        target.banner_container = null;
        target.txtMsg = null;
        target.imageView = null;
    }
}
