/*
 * Full-screen dialog that lists a designer's friends. The list is either phone contacts loaded up
 * front by loadPhoneContacts or, if none were given, a list fetched from the server after the view
 * is created. Loading runs through handleMessage: message 4353 fetches all friends or those of the
 * chosen priority and then calls showFriends, which builds the adapter and search bar; message 261
 * saves a renamed friend's alias and then sends 4353 again. Row taps arrive through the adapter
 * listener methods, which pass the friend to a selection listener or open an edit sheet, chat
 * screen, rename prompt or share dialog. The friends, listState and priority fields are shared
 * with the touch and edit click listeners.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import adapters.FriendAdapter;

import app.ui.widget.ToolbarScrollListener;

import logging.AppLogger;

import util.SessionManager;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.ChatViewActivity;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.dialogs.QuickManageFriendDialogFragment;
import melmevan.com.ezhairprovider.dialogs.ShareDialogFragment;
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.request.AddFriendRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetFriendsResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import callbacks.RefreshCallback;

public class FriendListDialogFragment extends BaseDialogFragment implements SearchView.OnQueryTextListener, FriendAdapter.OnFriendActionListener {
    @BindView(R.id.emptyWord)
    TextView emptyWord;
    @BindView(R.id.pageTitle)
    TextView pageTitleTV;
    @BindView(R.id.searchBar)
    SearchView searchBar;
    @BindView(R.id.vFriendPriority)
    View vFriendPriority;
    @BindView(R.id.tvFriendPriority)
    TextView tvFriendPriority;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fabAddFriend)
    FloatingActionButton addFriendBtn;

    String title;
    /**
     * Full list from the last load; search filters this list, never the adapter's current items.
     * It stays null until loadPhoneContacts or a server load fills it, and onViewCreated uses that
     * null to pick the server path.
     */
    ArrayList<Friend> friends;
    /**
     * Adapter mode: MODE_REMOVE for phone contacts and MODE_SELECT for the server-backed list. It
     * is passed to the adapter and to the selection listener.
     */
    int listState = FriendAdapter.MODE_DEFAULT;
    /**
     * Position picked in the priority menu; 0 means all friends, and any other value is sent as
     * the priority filter.
     */
    int priority = 0;

    private static final String queryColumns[] = new String[]{
            CommonDataKinds.Phone.CONTACT_ID,
            CommonDataKinds.Phone.DISPLAY_NAME,
            CommonDataKinds.Phone.NUMBER
    };

    FriendAdapter adapter;
    View rootView;
    OnFriendSelectedListener selectionListener;
    /**
     * Stays false unless the signed-in designer's first permission template allows saving friends;
     * it controls whether the edit row is shown.
     */
    boolean allowSaveFriends = false;

    // Gives the edit click listener access to the private refresh callback factory
    static RefreshCallback<Unit> refreshCallbackOf(FriendListDialogFragment fragment) {
        return fragment.createRefreshCallback();
    }

    /**
     * Case-insensitive substring match on each friend's filter text that keeps the list order. An
     * empty query matches every friend, so clearing the search restores the full list. For
     * example, query "An" keeps "Ann" and "Dan".
     */
    private List<Friend> filterFriends(List<Friend> friendList, String query) {
        query = query.toLowerCase();

        final List<Friend> filteredList = new ArrayList<>();
        for (Friend friend : friendList) {
            final String text = friend.getFilteText().toLowerCase();
            if (text.contains(query)) {
                filteredList.add(friend);
            }
        }
        return filteredList;
    }

    /**
     * Clears focus now, then again 50 ms later after making the bar unfocusable, so the expanded
     * search bar is left without focus.
     */
    private void clearSearchFocus() {
        searchBar.clearFocus();
        searchBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBar.setFocusable(false);
                searchBar.clearFocus();
            }
        }, 50);
    }


    /**
     * Callback handed to QuickManageFriendDialogFragment. Calling it shows progress and sends 4353
     * to the worker handler, which reloads the list through handleMessage. It returns null in
     * place of a Unit value.
     */
    private RefreshCallback<Unit> createRefreshCallback() {
        return new RefreshCallback<Unit>() {
            @Override
            public Unit call() {
                showDefaultProgress();
                workerHandler.sendEmptyMessage(4353);
                return null;
            }
        };
    }

    private void showFriendEditDialog(Friend friend) {
        AppLogger.log("showFriendEditDialog called");

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.bottom_sheet_friend_edit, null);
        View tvCancel = dialogView.findViewById(R.id.tvCancel);
        LinearLayout llEditFriendInfo = dialogView.findViewById(R.id.llEditFriendInfo);
        View tvFriendServiceRecord = dialogView.findViewById(R.id.tvFriendServiceRecord);
        dialog.setContentView(dialogView);

        // The edit row is hidden unless allowSaveFriends is set; its click listener is attached
        // either way.
        if(allowSaveFriends) {
            llEditFriendInfo.setVisibility(View.VISIBLE);
        } else {
            llEditFriendInfo.setVisibility(View.GONE);
        }

        llEditFriendInfo.setOnClickListener(new FriendEditClickListener(this, dialog, friend));
        tvFriendServiceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.log("tvFriendServiceRecord, clicked");

                // For example, store customer 7 and designer 12 give baseUrl +
                // "/web/customers/7?designer_id=12".
                String urlToOpen = NetWorkDataProvider.baseUrl + "/web/customers/" + friend.getStoreCustomerId() + "?designer_id=" + dataManager.getDesigner().getId();
                AppLogger.log("tvFriendServiceRecord, urlToOpen : " + urlToOpen);

                // The tag includes the store customer id, so each customer's web view gets a
                // distinct tag. The sheet is dismissed after the web view is shown.
                new WebViewDialogFragment().withUrl(urlToOpen, "").show(getParentFragmentManager(), "WebViewDialogFragment" + friend.getStoreCustomerId());
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.log("tvCancel, clicked");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the list UI from friends after every load, creating a new adapter each time. In
     * MODE_SELECT the add button opens the quick-manage dialog with the reload callback. An empty
     * list shows the empty text and returns before the search listener, scroll listener and
     * adapter are set.
     */
    private void showFriends(View view) {
        if (listState == FriendAdapter.MODE_SELECT) {
            addFriendBtn.setVisibility(View.VISIBLE);
            addFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new QuickManageFriendDialogFragment(createRefreshCallback()).show(getFragmentManager(), "QuickManageFriendDialogFragment");
                }
            });
        }
        if (friends.size() == 0) {
            emptyWord.setVisibility(View.VISIBLE);
            view.findViewById(R.id.recyclerview).setVisibility(View.GONE);
            return;
        }
        emptyWord.setVisibility(View.GONE);
        view.findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);

        searchBar.setOnQueryTextListener(this);
        // Moves the search bar and priority view up by the scroll offset, so they scroll away with
        // the list.
        recyclerView.setOnScrollListener(new ToolbarScrollListener(getContext()) {
            @Override
            public void onOffsetChanged(int offset) {
                searchBar.setTranslationY(-offset);
                vFriendPriority.setTranslationY(-offset);
            }
        });

        adapter = new FriendAdapter(friends, listState);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Expanding the search view gives it focus, so focus is cleared again right after.
        searchBar.onActionViewExpanded();
        searchBar.setQueryHint(getResources().getString(R.string.btn_hint_instantsearch));
        clearSearchFocus();
    }

    /**
     * Builder-style setup to call before the dialog is shown. It fills friends from the device's
     * phone rows, one Friend per row, and switches to MODE_REMOVE with the invite title. If the
     * query returns no cursor, friends stays empty.
     */
    public FriendListDialogFragment loadPhoneContacts(Context context) {
        friends = new ArrayList<>();

        final Cursor cursor = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, queryColumns, null, null, null);
        if (cursor != null) {
            try {
                final int nameIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME);
                final int numberIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);

                while (cursor.moveToNext()) {
                    final String name = cursor.getString(nameIndex);
                    String number = cursor.getString(numberIndex);
                    // For example, "+886912345678" becomes "0912345678".
                    number = number.replace("+886", "0");
                    friends.add(new Friend(name, number));
                }
            } finally {
                cursor.close();
            }
        }
        listState = FriendAdapter.MODE_REMOVE;
        title = context.getString(R.string.txt_invite_friends_steps);
        return this;
    }

    public FriendListDialogFragment setSelectionListener(OnFriendSelectedListener listener) {
        this.selectionListener = listener;
        return this;
    }

    // FriendAdapter.OnFriendActionListener
    @Override
    public void onFriendClick(Friend friend) {
        // A set selection listener takes priority; the edit sheet opens only when none is set.
        if (selectionListener != null) {
            selectionListener.onFriendSelected(this, friend, listState);
        } else {
            showFriendEditDialog(friend);
        }
    }

    @Override
    public void onFriendSelect(final Friend friend) {
        showChoiceDialog(R.string.txt_invite_friend_by_line, 0, friend.getName(), R.string.txt_invite_friend_by_line_hint, 1, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                if (TextUtils.isEmpty(input)) {
                    dialog.dismiss();
                    return;
                }
                friend.setName(input.toString());
                postToWorker(261, friend);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onFriendInvite(Friend friend) {
        // For example, designer 12 and user 34 give baseUrl +
        // "/chatroom/12_34?sender=12&hide=true".
        String i = NetWorkDataProvider.baseUrl + "/chatroom/" + dataManager.getDesigner().getId() + "_" + friend.getUserId() + "?sender=" + dataManager.getDesigner().getId() + "&hide=true";
        // Opens the chat screen for that URL with the friend's name and both photos.
        Intent intent = ChatViewActivity.newIntentWithThumbs(getActivity(), i, friend.getName(), dataManager.getDesigner().getPhoto(), friend.getPhoto());
        startActivity(intent);
    }

    @Override
    public void onFriendRemove(Friend friend) {
        // Opens the share dialog; the friend argument is not used.
        new ShareDialogFragment().show(getFragmentManager(), "ShareDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme makes the dialog fill the screen.
        setStyle(0, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_fullscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since everything below uses the bound views.
        ButterKnife.bind(this, view);
        rootView = view;

        final MaterialMenuView menuView = rootView.findViewById(R.id.materialMenu);
        menuView.setState(MaterialMenuDrawable.IconState.ARROW);
        menuView.setOnClickListener(view1 -> dismiss());

        // Menu options: index 0 is the all label and indexes 1 to 3 are the first three resource
        // entries. A picked position is therefore the priority value, with 0 meaning all.
        final String[] friendPriorities = getResources().getStringArray(R.array.list_friend_priority);
        final String[] priorities = new String[friendPriorities.length + 1];
        priorities[0] = getString(R.string.talent_title_all);
        priorities[1] = friendPriorities[0];
        priorities[2] = friendPriorities[1];
        priorities[3] = friendPriorities[2];

        vFriendPriority.setOnTouchListener(new PriorityTouchListener(this, priorities));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With no preloaded friends the dialog uses the server-backed mode: the title bar is
        // hidden, MODE_SELECT is set, and the first load is sent 500 ms later with progress shown.
        // Preloaded contacts are shown at once. An empty preloaded list takes neither branch, so
        // showFriends never runs.
        if (friends == null) {
            rootView.findViewById(R.id.pageTitleBar).setVisibility(View.GONE);
            listState = FriendAdapter.MODE_SELECT;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDefaultProgress();
                    workerHandler.sendEmptyMessage(4353);
                }
            }, 500);
        } else if (friends.size() != 0) {
            if(!TextUtils.isEmpty(title)) {
                pageTitleTV.setText(title);
            }
            showFriends(rootView);
        }
        clearSearchFocus();

        // The permission is read once here and checked each time an edit sheet opens.
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            Designer designer = sessionManager.getDesigner();
            if (designer != null && designer.getCvmsPermissionAdvanceTemplates()!=null&&designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
                allowSaveFriends = designer.getCvmsPermissionAdvanceTemplates().get(0).getAllowSaveFriends();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            // save the edited alias, then reload the list
            case 261:
                Friend friend = (Friend) msg.obj;
                // Both outcomes are handled on the main thread: success reloads the list with
                // 4353, and failure posts the throwable as 153.
                NetWorkDataProvider.getInstance().api.putFriendAlias(friend.getId(), new AddFriendRequest().alias_name(friend.getName())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse testResponse) {
                        workerHandler.sendEmptyMessage(4353);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        final Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
                });
                break;
            // load the friend list, all or by the chosen priority
            case 4353:
                if (priority == 0) {
                    // The all-friends request sends designer_id and simple=2 as query parameters.
                    Map<String, String> query = new HashMap<>();
                    query.put("designer_id", String.valueOf(dataManager.getDesigner().getId()));
                    query.put("simple", "2");
                    NetWorkDataProvider.getInstance().api.getFriends(query).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetFriendsResponse>() {
                        @Override
                        public void call(GetFriendsResponse response) {
                            dismissProgress();
                            // The list field is replaced before the isAdded check; the UI is only
                            // rebuilt while the fragment is attached.
                            friends = new ArrayList<>(response.getData());
                            if (!isAdded()) {
                                return;
                            }
                            showFriends(rootView);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            final Message msg = mainHandler.obtainMessage();
                            msg.what = 153;
                            msg.obj = throwable;
                            mainHandler.sendMessage(msg);
                        }
                    });
                } else {
                    // The priority path passes the designer id and the chosen priority directly
                    // and rebuilds the UI without an isAdded check.
                    NetWorkDataProvider.getInstance().api.getFriendsByPriority(dataManager.getDesigner().getId(), priority).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetFriendsResponse>() {
                        @Override
                        public void call(GetFriendsResponse response) {
                            dismissProgress();
                            friends = new ArrayList<>(response.getData());
                            showFriends(rootView);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            final Message msg = mainHandler.obtainMessage();
                            msg.what = 153;
                            msg.obj = throwable;
                            mainHandler.sendMessage(msg);
                        }
                    });
                }
                break;
        }
        return super.handleMessage(msg);
    }

    // OnQueryTextListener
    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Each change refilters the full list rather than the previous result, so deleting
        // characters widens the match again.
        final List<Friend> filteredList = filterFriends(friends, newText);
        adapter.updateItems(filteredList);
        recyclerView.scrollToPosition(0);
        return true;
    }

    public interface OnFriendSelectedListener {
        void onFriendSelected(DialogFragment dialogFragment, Friend friend, int listState);
    }
}
