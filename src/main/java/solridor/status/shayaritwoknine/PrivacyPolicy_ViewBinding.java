/*
 * Sets progressWeb on PrivacyPolicy from the source view and clears it in unbind. unbind may run
 * once; a second call throws IllegalStateException because target is already null.
 */
package solridor.status.shayaritwoknine;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

public class PrivacyPolicy_ViewBinding implements Unbinder {
    private PrivacyPolicy target;

    public PrivacyPolicy_ViewBinding(PrivacyPolicy target, View source) {
        this.target = target;

        target.progressWeb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressWeb, "field 'progressWeb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWeb = null;
    }
}
