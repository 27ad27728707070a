/*
 * Binds the addon_services TextView to the fragment's addonService field and clears that field
 * again on unbind.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class PreviewProfileDialogFragment_ViewBinding implements Unbinder {
    private PreviewProfileDialogFragment target;

    public PreviewProfileDialogFragment_ViewBinding(PreviewProfileDialogFragment target, View source) {
        this.target = target;

        // Fails with a message naming the field if the view is missing or is not a TextView.
        target.addonService = Utils.findRequiredViewAsType(source, R.id.addon_services, "field 'addonService'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviewProfileDialogFragment target = this.target;
        // A second unbind call is rejected, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addonService = null;
    }
}
