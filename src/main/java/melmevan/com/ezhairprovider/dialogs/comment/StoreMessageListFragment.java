/*
 * Lists the messages sent to the designer's store: a long press deletes a message, and a tap
 * handles its read state. Loading and deleting use the same handler exchange as the system message
 * list. Codes 67 and 580 go to workerHandler for blocking calls, and their results come back to
 * mainHandler as 323, 836 or 153. Tapping a row uses Rx calls instead. A message already read
 * fetches and shows its read list. An unread one asks for confirmation, posts read feedback, then
 * reloads so the server's read state is shown.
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

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.PushMessage;
import melmevan.com.ezhairprovider.request.PushMessageFeedBackRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetPushMessageReadListResponse;
import melmevan.com.ezhairprovider.response.GetPushMessageResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import logging.AppLogger;

import com.google.gson.Gson;

import com.afollestad.materialdialogs.MaterialDialog;

public class StoreMessageListFragment extends BasePushReloadFragment implements View.OnLongClickListener, View.OnClickListener {

    private TextView emptyView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_message_list, container, false);
    }

    public StoreMessageListFragment() {
        // Required empty public constructor
    }

    public static StoreMessageListFragment newInstance() {
        StoreMessageListFragment fragment = new StoreMessageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Drops every code once the fragment is detached, so late replies never touch the views.
        if (!this.isAdded())
            return false;

        switch (msg.what) {
            case 67: // load the store messages
                Message message = mainHandler.obtainMessage();
                try {
                    // Same call shape as the system list, but against getStoreMessage. The reply
                    // is posted back as 323, or the RetrofitError as 153.
                    GetPushMessageResponse response = NetWorkDataProvider.getInstance().api
                            .getStoreMessage(dataManager.getDesigner().getId(), 2000);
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
                if (response2.isSuccess()) {
                    // Only a successful reply reports the "store" tab and changes the list. A
                    // failed one leaves the previous rows in place.
                    listener.onTabSelected("store");
                    if (response2.getData().size() > 0) {
                        // The reply list goes to the adapter directly, with true as the last
                        // argument where the system list passes false.
                        listView.setAdapter(new PushMessageAdapter(activity, response2.getData(), this, this, true));
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty reply clears the adapter and shows the store-specific empty
                        // text.
                        listView.setAdapter(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 580: // delete a message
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
                // Progress from the confirmation is dismissed for success and failure alike. Only
                // success shows the message and reloads.
                dismissProgress();
                BaseResponse deletedResponse = (BaseResponse) msg.obj;
                if (deletedResponse.isSuccess()) {
                    showMessageRes(R.string.default_delete_success_msg);
                    reloadData();
                }
                break;
        }
        // Every code is also handed to the base class, including 153, which has no case here.
        return super.handleMessage(msg);
    }


    @Override
    public void reloadData() {
        workerHandler.sendEmptyMessage(67);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (TextView) view.findViewById(R.id.emptyView);
        // Both message lists inflate fragment_push_message_list, so this replaces that layout's
        // empty text.
        emptyView.setText(getString(R.string.no_store_message));
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    public boolean onLongClick(View view) {
        // The row's tag is cast to PushMessage and captured by the dialog callback.
        final PushMessage pushMessage = (PushMessage) view.getTag();
        new MaterialDialog.Builder(activity)
                .content(R.string.default_delete_confirm_msg)
                .negativeText(R.string.default_cancel_btn)
                .positiveText(R.string.default_ok_btn)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showDefaultProgress();

                        final Message message = workerHandler.obtainMessage();
                        message.what = 580;
                        message.obj = pushMessage;
                        workerHandler.sendMessage(message);

                    }
                })
                .show();
        // Consumed, so releasing the long press does not also run the row's click.
        return true;
    }

    @Override
    public void onClick(View view) {
        final PushMessage pushMessage = (PushMessage) view.getTag();
        // Logs the tapped message as JSON before branching.
        AppLogger.log("OnClick : " + new Gson().toJson(pushMessage));
        // The read flag picks the branch: a read message shows who read it, and an unread one goes
        // through the read confirmation.
        if (pushMessage.is_read()) {
            AppLogger.log("OnClick : 已讀訊息, 看詳情");
            showDefaultProgress();
            // subscribeOn moves the request to the io scheduler, and observeOn brings both
            // callbacks back to the main thread, where they dismiss the progress shown just
            // before.
            NetWorkDataProvider.getInstance()
                    .api
                    .getMessageReadList(String.valueOf(pushMessage.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPushMessageReadListResponse>() {
                        @Override
                        public void call(GetPushMessageReadListResponse getPushMessageReadListResponse) {
                            dismissProgress();
                            if (getPushMessageReadListResponse.isSuccess()) {
                                // On success, opens the read list dialog with the reply's data,
                                // shown through this fragment's getFragmentManager.
                                new PushMessageReadListFragment().setReadList(getPushMessageReadListResponse.getData()).show(getFragmentManager(), "PushMessageReadListFragment");
                            } else {
                                // Any unsuccessful reply shows the forget_password_fail string.
                                showMessageRes(R.string.forget_password_fail);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgress();
                            showThrowableDialog(throwable);
                        }
                    });
        } else {
            // For an unread message, the confirmation text and the positive button label are
            // inline literals, not string resources.
            new MaterialDialog.Builder(activity)
                    .content("您是否已經了解訊息，如果確定請按「已讀」按鍵")
                    .negativeText(R.string.default_cancel_btn)
                    .positiveText("已讀")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            showDefaultProgress();

                            // Every id is sent as a string. Designer id, name and store id come
                            // from the designer held by dataManager, and isRead is always true
                            // because this path only marks messages read.
                            PushMessageFeedBackRequest pushMessageFeedBackRequest =
                                    new PushMessageFeedBackRequest()
                                            .setPushMessageId(String.valueOf(pushMessage.getId()))
                                            .setDesignerId(String.valueOf(dataManager.getDesigner().getId()))
                                            .setDesignerName(dataManager.getDesigner().getName())
                                            .setStoreId(String.valueOf(dataManager.getDesigner().getStore_id()))
                                            .setIsRead(true);

                            NetWorkDataProvider.getInstance().api.postPushMessageFeedBack(pushMessageFeedBackRequest)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseResponse>() {
                                        @Override
                                        public void call(BaseResponse baseResponse) {
                                            dismissProgress();
                                            // Reloads whether or not baseResponse reports success,
                                            // so the row shows whatever read state the server now
                                            // has.
                                            reloadData();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            dismissProgress();
                                            // Network or parsing errors go to the shared throwable
                                            // dialog after the progress is dismissed.
                                            showThrowableDialog(throwable);
                                        }
                                    });

                        }
                    }).show();
        }
    }
}
