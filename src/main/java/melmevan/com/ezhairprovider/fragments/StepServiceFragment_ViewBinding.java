/*
 * ButterKnife binding for StepServiceFragment: the constructor fills serviceItemRoot and
 * stepServiceNext from the inflated layout and checks each view's class, and unbind, called from
 * the fragment's onDestroyView, clears them.
 */
package melmevan.com.ezhairprovider.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class StepServiceFragment_ViewBinding implements Unbinder {
    private StepServiceFragment target;

    public StepServiceFragment_ViewBinding(StepServiceFragment target, View source) {
        this.target = target;

        target.serviceItemRoot = Utils.findRequiredViewAsType(source, R.id.serviceItemRoot, "field 'serviceItemRoot'", LinearLayout.class);
        target.stepServiceNext = Utils.findRequiredViewAsType(source, R.id.stepServiceNext, "field 'stepServiceNext'", Button.class);
    }

    @Override
    public void unbind() {
        StepServiceFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceItemRoot = null;
        target.stepServiceNext = null;
    }
}
