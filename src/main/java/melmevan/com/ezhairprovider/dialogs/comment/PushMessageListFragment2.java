/*
 * Shows the signed-in designer's system push messages in a list, and deletes one after a
 * long-press confirmation. Loading and deleting pass through handler codes. reloadData and the
 * delete confirmation post 67 and 580 to workerHandler. Those cases make blocking API calls and
 * post their result to mainHandler as 323, 836 or 153, and handleMessage also has the cases that
 * update the list, the empty view and the progress. A successful delete ends in reloadData, so the
 * list is refetched rather than edited in place.
 */
package melmevan.com.ezhairprovider.dialogs.comment;

import adapters.PushMessageAdapter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.PushMessage;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetPushMessageResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class PushMessageListFragment2 extends BasePushReloadFragment implements View.OnLongClickListener, View.OnClickListener {

    private TextView emptyView;
    private ListView listView;

    public PushMessageListFragment2(){
        // Required empty public constructor
    }

    public static PushMessageListFragment2 newInstance() {
        PushMessageListFragment2 fragment = new PushMessageListFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Once the fragment is detached, every code is dropped here, so replies that arrive late
        // never reach the views or the network calls below.
        if (!this.isAdded()){
            return false;
        }
        switch (msg.what) {
            case 67: // load the system messages
                Message message = mainHandler.obtainMessage();
                try {
                    // Calls getPushMessage synchronously with the designer's id and 2000. The
                    // reply is posted back as code 323, or the RetrofitError as code 153, which
                    // has no case of its own in this switch.
                    GetPushMessageResponse response = NetWorkDataProvider.getInstance().api
                            .getPushMessage(dataManager.getDesigner().getId(), 2000);
                    message.what = 323;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError e) {
                    message.what = 153;
                    message.obj = e;
                    mainHandler.sendMessage(message);
                }

                break;

            case 323: // messages loaded
                GetPushMessageResponse response2 = (GetPushMessageResponse) msg.obj;
                // A failed response leaves the current rows and empty view as they were. Only
                // success reports the "system" tab to the listener.
                if (response2.isSuccess()) {
                    listener.onTabSelected("system");
                    if (response2.getData().size() > 0) {
                        // Copies the reply into a new list before building the adapter. This
                        // fragment, which implements both View listener interfaces, is passed
                        // twice along with false.
                        List<PushMessage> pushMessages = new ArrayList<>();
                        for (PushMessage pushMessage : response2.getData()) {
                            pushMessages.add(pushMessage);
                        }
                        if (pushMessages.size() > 0) {
                            listView.setAdapter(new PushMessageAdapter(activity, pushMessages, this, this, false));
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty reply clears the adapter, so old rows do not stay behind the
                        // visible empty view.
                        listView.setAdapter(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 580: // delete a message
                // The PushMessage comes from the long-pressed row's tag, and its id is what
                // deletePushMessage receives.
                final PushMessage pushMessage = (PushMessage) msg.obj;
                final Message postDeleteMessage = mainHandler.obtainMessage();
                try {
                    BaseResponse deleteResponse = NetWorkDataProvider.getInstance()
                            .api.deletePushMessage(pushMessage.getId());
                    postDeleteMessage.what = 836;
                    postDeleteMessage.obj = deleteResponse;
                    mainHandler.sendMessage(postDeleteMessage);
                } catch (RetrofitError e) {
                    postDeleteMessage.what = 153;
                    postDeleteMessage.obj = e;
                    mainHandler.sendMessage(postDeleteMessage);
                }
                break;

            case 836: // message deleted
                // Dismisses the progress started in the confirmation callback whether or not the
                // delete succeeded. Only success shows the message and refetches.
                dismissProgress();
                if (((BaseResponse) msg.obj).isSuccess()) {
                    showMessageRes(R.string.default_delete_success_msg);
                    reloadData();
                }
                break;
        }
        // Every code, whether handled above or not, is also passed to the base class.
        return super.handleMessage(msg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_message_list, container, false);
    }


    @Override
    public void reloadData() {
        // Only starts the fetch. The list changes when the 323 reply arrives on mainHandler.
        workerHandler.sendEmptyMessage(67);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views must be found before any 323 reply is handled, because that case writes to
        // them without null checks.
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    public boolean onLongClick(View view) {
        // The row view's tag is cast to PushMessage, and the dialog callback captures it for the
        // 580 message.
        final PushMessage pushMessage = (PushMessage) view.getTag();
        new MaterialDialog.Builder(activity)
                .content(R.string.default_delete_confirm_msg)
                .negativeText(R.string.default_cancel_btn)
                .positiveText(R.string.default_ok_btn)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showDefaultProgress();

                        // The delete runs through workerHandler's case 580, and its progress is
                        // dismissed in case 836.
                        final Message message = workerHandler.obtainMessage();
                        message.what = 580;
                        message.obj = pushMessage;
                        workerHandler.sendMessage(message);

                    }
                })
                .show();
        // Returns false, so the long press is not reported as consumed. onClick below does nothing
        // either way.
        return false;
    }

    /**
     * Present to satisfy View.OnClickListener. Row taps have no effect in this list.
     */
    @Override
    public void onClick(View view) {

    }
}
