/*
 * Connects CustomerAnalysisFragment's annotated fields to the views in a given layout and routes
 * their clicks to its handlers. The constructor looks up each id in source, checks the view's type
 * and stores it on the target. The search button, both date buttons and the push icon also get
 * click listeners that call onSearchClicked, onViewClicked and onResultPushClicked. Those four
 * views are kept here so that unbind can detach their listeners after setting every bound field on
 * the target to null.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class CustomerAnalysisFragment_ViewBinding implements Unbinder {
  private CustomerAnalysisFragment target;

  /**
   * These four views carry click listeners and are kept only so that unbind can remove those
   * listeners.
   */
  private View searchButtonView;

  private View dateStartView;

  private View dateEndView;

  private View sendPushView;

  /**
   * If a required id is missing from source, or the view has the wrong type, the lookup fails with
   * the given description naming the field and method.
   */
  public CustomerAnalysisFragment_ViewBinding(final CustomerAnalysisFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.customer_analysis_btn_search, "field 'customerAnalysisBtnSearch' and method 'onSearchClicked'");
    target.customerAnalysisBtnSearch = Utils.castView(view, R.id.customer_analysis_btn_search, "field 'customerAnalysisBtnSearch'", Button.class);
    searchButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before its reset has been posted
    // on the main thread, so a fast double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClicked();
      }
    });
    target.customerAnalysisSearchLayout = Utils.findRequiredViewAsType(source, R.id.customer_analysis_search_layout, "field 'customerAnalysisSearchLayout'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.customerAnalysisSexMale = Utils.findRequiredViewAsType(source, R.id.customer_analysis_sex_male, "field 'customerAnalysisSexMale'", RadioButton.class);
    target.customerAnalysisSexFemale = Utils.findRequiredViewAsType(source, R.id.customer_analysis_sex_female, "field 'customerAnalysisSexFemale'", RadioButton.class);
    target.customerAnalysisFieldName = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_name, "field 'customerAnalysisFieldName'", EditText.class);
    target.customerAnalysisFieldCellphone = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_cellphone, "field 'customerAnalysisFieldCellphone'", EditText.class);
    target.customerAnalysisFieldAgeStart = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_age_start, "field 'customerAnalysisFieldAgeStart'", EditText.class);
    target.customerAnalysisFieldAgeEnd = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_age_end, "field 'customerAnalysisFieldAgeEnd'", EditText.class);
    target.customerAnalysisFieldService = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_service, "field 'customerAnalysisFieldService'", Spinner.class);
    target.customerAnalysisFieldFee = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_fee, "field 'customerAnalysisFieldFee'", EditText.class);
    target.customerAnalysisFieldPeriod = Utils.findRequiredViewAsType(source, R.id.customer_analysis_field_period, "field 'customerAnalysisFieldPeriod'", Spinner.class);
    // Both date buttons forward the clicked view itself, which onViewClicked uses to tell the
    // start date from the end date.
    view = Utils.findRequiredView(source, R.id.customer_analysis_field_date_start, "field 'customerAnalysisFieldDateStart' and method 'onViewClicked'");
    target.customerAnalysisFieldDateStart = Utils.castView(view, R.id.customer_analysis_field_date_start, "field 'customerAnalysisFieldDateStart'", Button.class);
    dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_analysis_field_date_end, "field 'customerAnalysisFieldDateEnd' and method 'onViewClicked'");
    target.customerAnalysisFieldDateEnd = Utils.castView(view, R.id.customer_analysis_field_date_end, "field 'customerAnalysisFieldDateEnd'", Button.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchResultText = Utils.findRequiredViewAsType(source, R.id.search_result_text, "field 'searchResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_result_send_push, "field 'searchResultSendPush' and method 'onResultPushClicked'");
    target.searchResultSendPush = Utils.castView(view, R.id.search_result_send_push, "field 'searchResultSendPush'", ImageView.class);
    sendPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResultPushClicked();
      }
    });
    target.customerAnalysisSexWhatever = Utils.findRequiredViewAsType(source, R.id.customer_analysis_sex_whatever, "field 'customerAnalysisSexWhatever'", RadioButton.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of running again.
   * It then nulls all seventeen bound view fields on the fragment.
   */
  @Override
  public void unbind() {
    CustomerAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerAnalysisBtnSearch = null;
    target.customerAnalysisSearchLayout = null;
    target.recyclerView = null;
    target.customerAnalysisSexMale = null;
    target.customerAnalysisSexFemale = null;
    target.customerAnalysisFieldName = null;
    target.customerAnalysisFieldCellphone = null;
    target.customerAnalysisFieldAgeStart = null;
    target.customerAnalysisFieldAgeEnd = null;
    target.customerAnalysisFieldService = null;
    target.customerAnalysisFieldFee = null;
    target.customerAnalysisFieldPeriod = null;
    target.customerAnalysisFieldDateStart = null;
    target.customerAnalysisFieldDateEnd = null;
    target.searchResultText = null;
    target.searchResultSendPush = null;
    target.customerAnalysisSexWhatever = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which keep a
    // reference back to the fragment.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    dateStartView.setOnClickListener(null);
    dateStartView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    sendPushView.setOnClickListener(null);
    sendPushView = null;
  }
}
