/*
 * Holds the fifteen views of a scanning form layout: the root, an input field, two panels, an
 * icon, a toolbar with a menu button, seven text labels and a barcode scanner view. Callers create
 * it with inflate, which builds the root from a layout resource, or with bind on an existing root.
 * bind fetches the fourteen children one by one, each nested inside the previous null check, and
 * only the innermost branch constructs the object, so a returned binding has every field set to a
 * found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import util.ViewFinder;

/**
 * View binding for a layout with a toolbar, panels, labels and a barcode scanner.
 */
public final class ScanFormBinding {

    /**
     * Kept private and read through getRoot; it is the same view that was passed to bind.
     */
    private final LinearLayout root;

    public final DecoratedBarcodeView barcodeView;
    public final EditText input;
    public final ImageView icon;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final MaterialMenuView menuView;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final Toolbar toolbar;

    /**
     * Arguments are positional and seven of them are TextViews, so reordering parameters or call
     * arguments compiles without error but assigns labels to the wrong fields; the order here also
     * differs from the field declarations.
     */
    private ScanFormBinding(
            final LinearLayout root,
            final EditText input,
            final LinearLayout firstPanel,
            final ImageView icon,
            final LinearLayout secondPanel,
            final Toolbar toolbar,
            final MaterialMenuView menuView,
            final TextView label1,
            final TextView label2,
            final TextView label3,
            final TextView label4,
            final TextView label5,
            final TextView label6,
            final TextView label7,
            final DecoratedBarcodeView barcodeView) {
        this.root = root;
        this.input = input;
        this.firstPanel = firstPanel;
        this.icon = icon;
        this.secondPanel = secondPanel;
        this.toolbar = toolbar;
        this.menuView = menuView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.barcodeView = barcodeView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching; with a null parent the inflater has no container
     * to build layout parameters for the root from, and the caller must add the root to a
     * container itself.
     */
    public static ScanFormBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // false keeps the inflater's return value the layout root instead of parent, which is what
        // bind casts to LinearLayout; attaching is done by the addView call below, which requires
        // a non-null parent.
        final View view = inflater.inflate(2131492902, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ScanFormBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296647;
        // The checks run in this fixed order and missingId is reassigned just before each lookup,
        // so if the input, both panels and the icon are found but the toolbar is not, the
        // exception names the toolbar's id and the nine children after it are never looked up.
        final EditText input = (EditText) ViewFinder.find(view, 2131296647);
        if (input != null) {
            missingId = 2131296905;
            final LinearLayout firstPanel = (LinearLayout) ViewFinder.find(view, 2131296905);
            if (firstPanel != null) {
                missingId = 2131297250;
                final ImageView icon = (ImageView) ViewFinder.find(view, 2131297250);
                if (icon != null) {
                    missingId = 2131297251;
                    final LinearLayout secondPanel = (LinearLayout) ViewFinder.find(view, 2131297251);
                    if (secondPanel != null) {
                        missingId = 2131297416;
                        final Toolbar toolbar = (Toolbar) ViewFinder.find(view, 2131297416);
                        if (toolbar != null) {
                            missingId = 2131297530;
                            // This id is also read as the menu button by ScanInputBinding, and the
                            // next id as that class's title, so either binding succeeds only if
                            // the view under each id has the class cast here.
                            final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131297530);
                            if (menuView != null) {
                                missingId = 2131297532;
                                final TextView label1 = (TextView) ViewFinder.find(view, 2131297532);
                                if (label1 != null) {
                                    missingId = 2131297618;
                                    final TextView label2 = (TextView) ViewFinder.find(view, 2131297618);
                                    if (label2 != null) {
                                        missingId = 2131297620;
                                        final TextView label3 = (TextView) ViewFinder.find(view, 2131297620);
                                        if (label3 != null) {
                                            missingId = 2131297621;
                                            final TextView label4 = (TextView) ViewFinder.find(view, 2131297621);
                                            if (label4 != null) {
                                                missingId = 2131297634;
                                                final TextView label5 = (TextView) ViewFinder.find(view, 2131297634);
                                                if (label5 != null) {
                                                    missingId = 2131297635;
                                                    final TextView label6 = (TextView) ViewFinder.find(view, 2131297635);
                                                    if (label6 != null) {
                                                        missingId = 2131297642;
                                                        final TextView label7 = (TextView) ViewFinder.find(view, 2131297642);
                                                        if (label7 != null) {
                                                            missingId = 2131297688;
                                                            // The scanner view is checked last, so it is
                                                            // reported only when all thirteen views before it
                                                            // were found.
                                                            final DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewFinder.find(view, 2131297688);
                                                            if (barcodeView != null) {
                                                                return new ScanFormBinding((LinearLayout) view, input, firstPanel, icon, secondPanel,
                                                                        toolbar, menuView, label1, label2, label3, label4, label5, label6, label7, barcodeView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message uses getResourceName, so it shows the resource name of the absent view
        // rather than its number.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
