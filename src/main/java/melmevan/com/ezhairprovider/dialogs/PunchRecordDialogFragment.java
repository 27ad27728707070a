/*
 * Shows one designer's punch records, fetched from the network API, in a full-screen dialog. The
 * adapter is created once in onCreate with an empty list. onViewCreated binds the views, attaches
 * the adapter and a divider, then starts loadPunchRecords, whose callbacks switch between a
 * progress bar, a no-data label and the record list. The running subscription is kept so
 * onDestroyView can cancel it, and the close icon dismisses the dialog.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.adapters.PunchRecordAdapter;
import melmevan.com.ezhairprovider.response.PunchRecordResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PunchRecordDialogFragment extends BaseDialogFragment {

    private PunchRecordAdapter adapter;
    /**
     * Set through setDesignerId before showing. It stays 0 if never set, and that 0 is still sent
     * in the request.
     */
    private int designerId;
    /**
     * Kept only so onDestroyView can cancel a request that is still in flight.
     */
    private Subscription subscription;

    @BindView(R.id.iv_close)
    View ivClose;

    @BindView(R.id.punchRecord_tv_noData)
    View tvNoData;

    @BindView(R.id.punchRecord_recyclerView)
    RecyclerView punchRecordRecyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    public PunchRecordDialogFragment setDesignerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    /**
     * Starts with only the progress bar visible, then shows either the no-data label or the list
     * once the response arrives.
     */
    private void loadPunchRecords() {
        tvNoData.setVisibility(View.GONE); // 预设提示不显示
        progressBar.setVisibility(View.VISIBLE);
        punchRecordRecyclerView.setVisibility(View.GONE); // 打卡纪录列表预设不显示

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // may touch views directly.
        subscription = NetWorkDataProvider.getInstance().api.punchRecord(designerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<PunchRecordResponse>() {
                            @Override
                            public void call(PunchRecordResponse punchRecordResponse /*打卡纪录回应*/) {
                                AppLogger.log(punchRecordResponse.toString());
                                // A failed flag, a null data list and an empty list are all
                                // treated the same way and show the no-data label.
                                if (!punchRecordResponse.isSuccess() || punchRecordResponse.getData()==null || punchRecordResponse.getData().size() == 0){
                                    // 如果发生错误或纪录为空，则显示无资料提示
                                    tvNoData.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);

                                    punchRecordRecyclerView.setVisibility(View.GONE);
                                }else {
                                    // 隐藏提示并显示列表
                                    tvNoData.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    punchRecordRecyclerView.setVisibility(View.VISIBLE);

                                    // Passes the records to the adapter created in onCreate.
                                    adapter.setRecords(punchRecordResponse.getData());
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network and conversion errors arrive here. Besides showing the
                                // no-data label, the throwable is posted to mainHandler with what
                                // set to 153 for handling there.
                                dismissProgress();
                                tvNoData.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                                Message msg = mainHandler.obtainMessage();
                                msg.what = 153;
                                msg.obj = throwable;
                                mainHandler.sendMessage(msg);
                            }
                        }
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Fullscreen_White_Status_Bar_Icon);

        // Created here rather than in onViewCreated, so the same adapter instance survives view
        // recreation.
        adapter = new PunchRecordAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_record, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView keeps late callbacks from touching views of a
        // torn-down layout.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_close)
    public void onIvCloseClicked() {
        AppLogger.log("onIvCloseClicked");
        dismiss();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the RecyclerView setup and before loadPunchRecords touches
        // them.
        ButterKnife.bind(this, view);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        punchRecordRecyclerView.setLayoutManager(manager);
        punchRecordRecyclerView.setAdapter(adapter);

        // The divider follows the layout manager's orientation and draws the item_decoration
        // drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(punchRecordRecyclerView.getContext(), manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(punchRecordRecyclerView.getContext(),R.drawable.item_decoration));
        punchRecordRecyclerView.addItemDecoration(dividerItemDecoration);

        loadPunchRecords();
    }
}
