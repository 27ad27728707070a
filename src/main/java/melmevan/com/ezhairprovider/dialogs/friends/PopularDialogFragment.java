/*
 * Screen fragment that shows a designer's popular customers in a pull-to-refresh list fetched by
 * designer id. onCreate sets up the service, session and an empty adapter, and onViewCreated binds
 * the views and starts the first load. loadPopularDesigners needs both steps done, since it
 * touches refreshLayout and the session's designer. The response is read as raw JSON: when
 * cvms_active is 0, the session is marked inactive and a message with an HTML button is shown
 * instead of the list. Otherwise the session is marked active and the data replaces the adapter's
 * items. Tapping an item opens that customer's detail dialog.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import adapters.DesignerPopularAdapter;

import util.SessionManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.DesignerPopular;
import melmevan.com.ezhairprovider.response.DesignerPopularResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class PopularDialogFragment extends BaseFragment {
    @BindView(R.id.popularEmptyWord)
    TextView emptyWord;
    @BindView(R.id.cvmsTips)
    TextView hint;
    @BindView(R.id.cvmsWord)
    TextView cvmsWord;
    @BindView(R.id.lineFriendBtn)
    WebView lineBtn;



    private DesignerPopularAdapter adapter;
    private SessionManager session2;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set in onCreate; every load goes through this service instance.
     */
    private NetWorkDataProvider.MelmeVanProviderService service;

    /**
     * Shows the refresh spinner and stores the request in the inherited subscription field. Both
     * callbacks run on the main thread and stop the spinner.
     */
    private void loadPopularDesigners() {
        refreshLayout.setRefreshing(true);

        subscription = service.getDesignerPopular(session2.getDesigner().getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement jsonNode) {
                refreshLayout.setRefreshing(false);

                // cvms_active decides the branch, and the flag is saved to the session and
                // persisted in both branches.
                if (jsonNode.getAsJsonObject().get("cvms_active").getAsInt()==0){
                    session2.setCvmsActive(false);
                    session2.persist(getContext());
                    hint.setVisibility(View.VISIBLE);
                    // The message text comes from data.cvms_message. The list and the empty text
                    // are left as they were.
                    String data = jsonNode.getAsJsonObject().get("data").getAsJsonObject().get("cvms_message").getAsString();
                    cvmsWord.setText(data);
                    cvmsWord.setVisibility(View.VISIBLE);

                    String html = "<p style=\"text-align: center;\">\n" +
                            "\t<a href=\"https://line.me/ti/p/%40exampleaccount\"><img alt=\"好友人數\" border=\"0\" height=\"36\" src=\"http://biz.line.naver.jp/line_business/img/btn/addfriends_zh-Hant.png\" /></a></p>";
                    // The WebView renders the HTML snippet, a centered linked image button.
                    lineBtn.loadData(html,"text/html",null);
                    lineBtn.setVisibility(View.VISIBLE);
                }else{
                    session2.setCvmsActive(true);
                    session2.persist(getContext());
                    // The JSON is mapped with Gson into DesignerPopularResponse only in this
                    // active branch.
                    final DesignerPopularResponse res = new Gson().fromJson(jsonNode, DesignerPopularResponse.class);
                    adapter.replaceItems(res.getData());

                    // An empty result shows the no-data text; any items hide it.
                    if (res.getData().size() == 0) {
                        emptyWord.setVisibility(View.VISIBLE);
                        emptyWord.setText(getString(R.string.msg_no_popular_designer_data));
                    } else {
                        emptyWord.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // Errors stop the spinner and are shown through the inherited throwable dialog.
                showThrowableDialog(throwable);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = NetWorkDataProvider.getInstance().api;
        session2 = SessionManager.getInstance();
        adapter = new DesignerPopularAdapter(activity, new ArrayList<DesignerPopular>());
        adapter.setListener(new DesignerPopularAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row position indexes the adapter's current items, so the user id matches the
                // tapped row.
                CustomerDetailDialogFragment.newInstance(adapter.getItems().get(position).getUserId()).show(getFragmentManager(), "CustomerDetailDialogFragment");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_customers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPopularDesigners();
            }
        });

        final RecyclerView recyclerView = view.findViewById(R.id.popularRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The first load starts once the views exist; later loads come from pull-to-refresh.
        loadPopularDesigners();
    }
}
