/*
 * Looks up the designer dialog's views inside an inflated root view, stores them in
 * LocalDesignerDialogFragment's fields and routes clicks on nine of them to the fragment's handler
 * methods; unbind reverses both steps. Every lookup goes through ButterKnife's required-view
 * helpers, which throw IllegalStateException when an id is missing or the view has another class,
 * so the constructor may only run after the layout holding all these ids is in place. Each
 * clickable view is also kept in a private field here, so unbind can detach its listener after the
 * fragment's fields have been cleared.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import melmevan.com.ezhairprovider.R;

public class LocalDesignerDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LocalDesignerDialogFragment target;

  /**
   * The same view object as target.ivRemoveDesigner1, held here so unbind can still reach it to
   * remove its listener after the fragment's field has been nulled.
   */
  private View viewRemoveDesigner1;

  private View viewRemoveDesigner2;

  private View viewRemoveDesigner3;

  private View viewRemoveDesigner4;

  /**
   * The four root fields are declared in the order 1, 2, 4, 3, the same order in which the
   * constructor binds them.
   */
  private View viewDesigner1Root;

  private View viewDesigner2Root;

  private View viewDesigner4Root;

  private View viewDesigner3Root;

  private View viewConfirm;

  /**
   * Each id must exist in source with the expected widget class. The first failure throws, which
   * leaves the fragment fields assigned so far in place, and no binding object is returned that
   * could clear them.
   */
  public LocalDesignerDialogFragment_ViewBinding(final LocalDesignerDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View, cast into the fragment field,
    // remembered in a private field and then given a listener.
    View view;
    target.designer1 = Utils.findRequiredViewAsType(source, R.id.designer1, "field 'designer1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_designer1, "field 'ivRemoveDesigner1' and method 'onIvRemoveDesigner1Clicked'");
    target.ivRemoveDesigner1 = Utils.castView(view, R.id.iv_remove_designer1, "field 'ivRemoveDesigner1'", ImageView.class);
    viewRemoveDesigner1 = view;
    // After a click, DebouncingOnClickListener ignores further clicks until a runnable it posts on
    // the view has run, so a fast double tap calls onIvRemoveDesigner1Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRemoveDesigner1Clicked();
      }
    });
    target.designer2 = Utils.findRequiredViewAsType(source, R.id.designer2, "field 'designer2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_designer2, "field 'ivRemoveDesigner2' and method 'onIvRemoveDesigner2Clicked'");
    target.ivRemoveDesigner2 = Utils.castView(view, R.id.iv_remove_designer2, "field 'ivRemoveDesigner2'", ImageView.class);
    viewRemoveDesigner2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRemoveDesigner2Clicked();
      }
    });
    target.designer3 = Utils.findRequiredViewAsType(source, R.id.designer3, "field 'designer3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_designer3, "field 'ivRemoveDesigner3' and method 'onIvRemoveDesigner3Clicked'");
    target.ivRemoveDesigner3 = Utils.castView(view, R.id.iv_remove_designer3, "field 'ivRemoveDesigner3'", ImageView.class);
    viewRemoveDesigner3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRemoveDesigner3Clicked();
      }
    });
    target.designer4 = Utils.findRequiredViewAsType(source, R.id.designer4, "field 'designer4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_designer4, "field 'ivRemoveDesigner4' and method 'onIvRemoveDesigner4Clicked'");
    target.ivRemoveDesigner4 = Utils.castView(view, R.id.iv_remove_designer4, "field 'ivRemoveDesigner4'", ImageView.class);
    viewRemoveDesigner4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRemoveDesigner4Clicked();
      }
    });
    // A whole designer slot is clickable through its root container, apart from its remove icon.
    // Standard Android touch dispatch gives a tap on the icon to the icon's own listener, not to
    // onDesigner1RootClicked.
    view = Utils.findRequiredView(source, R.id.designer1_root, "field 'designer1Root' and method 'onDesigner1RootClicked'");
    target.designer1Root = Utils.castView(view, R.id.designer1_root, "field 'designer1Root'", RelativeLayout.class);
    viewDesigner1Root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDesigner1RootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.designer2_root, "field 'designer2Root' and method 'onDesigner2RootClicked'");
    target.designer2Root = Utils.castView(view, R.id.designer2_root, "field 'designer2Root'", RelativeLayout.class);
    viewDesigner2Root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDesigner2RootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.designer4_root, "field 'designer4Root' and method 'onDesigner4RootClicked'");
    target.designer4Root = Utils.castView(view, R.id.designer4_root, "field 'designer4Root'", RelativeLayout.class);
    viewDesigner4Root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDesigner4RootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.designer3_root, "field 'designer3Root' and method 'onDesigner3RootClicked'");
    target.designer3Root = Utils.castView(view, R.id.designer3_root, "field 'designer3Root'", RelativeLayout.class);
    viewDesigner3Root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDesigner3RootClicked();
      }
    });
    // These text views have no click handler, so they need no private field and unbind only nulls
    // them.
    target.tvDesigner1 = Utils.findRequiredViewAsType(source, R.id.tv_designer1, "field 'tvDesigner1'", TextView.class);
    target.tvDesigner2 = Utils.findRequiredViewAsType(source, R.id.tv_designer2, "field 'tvDesigner2'", TextView.class);
    target.tvDesigner3 = Utils.findRequiredViewAsType(source, R.id.tv_designer3, "field 'tvDesigner3'", TextView.class);
    target.tvDesigner4 = Utils.findRequiredViewAsType(source, R.id.tv_designer4, "field 'tvDesigner4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onTvConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocalDesignerDialogFragment target = this.target;
    // The check fails on a second call, so a repeated unbind throws instead of dereferencing the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.designer1 = null;
    target.ivRemoveDesigner1 = null;
    target.designer2 = null;
    target.ivRemoveDesigner2 = null;
    target.designer3 = null;
    target.ivRemoveDesigner3 = null;
    target.designer4 = null;
    target.ivRemoveDesigner4 = null;
    target.designer1Root = null;
    target.designer2Root = null;
    target.designer4Root = null;
    target.designer3Root = null;
    target.tvDesigner1 = null;
    target.tvDesigner2 = null;
    target.tvDesigner3 = null;
    target.tvDesigner4 = null;
    target.tvConfirm = null;

    // Each anonymous listener captures target, so a view that outlived the dialog would otherwise
    // keep the fragment reachable through its click listener.
    viewRemoveDesigner1.setOnClickListener(null);
    viewRemoveDesigner1 = null;
    viewRemoveDesigner2.setOnClickListener(null);
    viewRemoveDesigner2 = null;
    viewRemoveDesigner3.setOnClickListener(null);
    viewRemoveDesigner3 = null;
    viewRemoveDesigner4.setOnClickListener(null);
    viewRemoveDesigner4 = null;
    viewDesigner1Root.setOnClickListener(null);
    viewDesigner1Root = null;
    viewDesigner2Root.setOnClickListener(null);
    viewDesigner2Root = null;
    viewDesigner4Root.setOnClickListener(null);
    viewDesigner4Root = null;
    viewDesigner3Root.setOnClickListener(null);
    viewDesigner3Root = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
