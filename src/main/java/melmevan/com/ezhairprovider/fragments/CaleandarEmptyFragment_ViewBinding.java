/*
 * ButterKnife binding for CaleandarEmptyFragment: the constructor fills its week and month fields
 * from the inflated layout, and unbind clears them again.
 */
package melmevan.com.ezhairprovider.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class CaleandarEmptyFragment_ViewBinding implements Unbinder {
    private CaleandarEmptyFragment target;

    public CaleandarEmptyFragment_ViewBinding(CaleandarEmptyFragment target, View source) {
        this.target = target;

        target.week = Utils.findRequiredView(source, R.id.week, "field 'week'");
        target.month = Utils.findRequiredView(source, R.id.month, "field 'month'");
    }

    @Override
    public void unbind() {
        CaleandarEmptyFragment target = this.target;
        // A second unbind call throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.week = null;
        target.month = null;
    }
}
