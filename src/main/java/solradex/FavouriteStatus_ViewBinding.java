/*
 * Connects FavouriteStatus to its layout: the constructor puts the required FrameLayout with id
 * FragmentContainer into the activity's field, and unbind clears it again, throwing if it is
 * called twice.
 */
package solradex;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

public class FavouriteStatus_ViewBinding implements Unbinder {
    private FavouriteStatus target;

    public FavouriteStatus_ViewBinding(FavouriteStatus target2, View source) {
        this.target = target2;
        // The quoted field name is used only in the error raised when the view is absent or of the
        // wrong type.
        target2.FragmentContainer = Utils.findRequiredViewAsType(source, R.id.FragmentContainer, "field 'FragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FavouriteStatus target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.FragmentContainer = null;
    }
}
