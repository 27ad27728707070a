/*
 * Finds the two bound views in the fragment's root view and assigns them to its fields; unbind
 * sets those fields back to null.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingTimeDialogFragment_ViewBinding implements Unbinder {
    private SettingTimeDialogFragment target;

    public SettingTimeDialogFragment_ViewBinding(SettingTimeDialogFragment target, View source) {
        this.target = target;

        target.mvStoreList = Utils.findRequiredView(source, R.id.mv_store_list, "field 'mvStoreList'");
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingTimeDialogFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvStoreList = null;
        target.tvStoreName = null;
    }
}
