/*
 * Binds a LinearLayout root to a barcode scanner view, a button, an input field, a menu button, a
 * title and a subtitle. inflate builds the root from a layout resource and hands it to bind, which
 * looks up the six children in order and constructs the binding only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import util.ViewFinder;

/**
 * View binding for a layout with a barcode scanner, a button and an input field.
 */
public final class ScanInputBinding {

    private final LinearLayout root;

    public final DecoratedBarcodeView barcodeView;
    public final Button button;
    public final EditText input;
    public final MaterialMenuView menuView;
    public final TextView title;
    public final TextView subtitle;

    /**
     * title and subtitle are both TextViews passed by position, so swapping them in the call
     * compiles but binds each to the other's field.
     */
    private ScanInputBinding(
            final LinearLayout root,
            final DecoratedBarcodeView barcodeView,
            final Button button,
            final EditText input,
            final MaterialMenuView menuView,
            final TextView title,
            final TextView subtitle) {
        this.root = root;
        this.barcodeView = barcodeView;
        this.button = button;
        this.input = input;
        this.menuView = menuView;
        this.title = title;
        this.subtitle = subtitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with a null parent and no attaching, leaving the caller to place the returned root.
     */
    public static ScanInputBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanInputBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root itself, which bind casts;
        // when attachToParent is true the root is added by addView, which needs a non-null parent.
        final View view = inflater.inflate(2131492894, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ScanInputBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296382;
        // missingId tracks the lookup in progress: if the scanner and button are found but the
        // input is not, the exception names the input's id.
        final DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewFinder.find(view, 2131296382);
        if (barcodeView != null) {
            missingId = 2131296421;
            final Button button = (Button) ViewFinder.find(view, 2131296421);
            if (button != null) {
                missingId = 2131296646;
                final EditText input = (EditText) ViewFinder.find(view, 2131296646);
                if (input != null) {
                    missingId = 2131297530;
                    final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131297530);
                    if (menuView != null) {
                        missingId = 2131297532;
                        final TextView title = (TextView) ViewFinder.find(view, 2131297532);
                        if (title != null) {
                            missingId = 2131297636;
                            final TextView subtitle = (TextView) ViewFinder.find(view, 2131297636);
                            if (subtitle != null) {
                                return new ScanInputBinding((LinearLayout) view, barcodeView, button, input, menuView, title, subtitle);
                            }
                        }
                    }
                }
            }
        }

        // Thrown at the first child that is not found; views after it are not searched.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
