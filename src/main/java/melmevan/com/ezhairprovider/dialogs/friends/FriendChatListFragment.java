/*
 * Lists the signed-in user's chats under a search bar that filters them by text. reloadData shows
 * progress and sends message 259, and handleMessage answers it by fetching the chat list. On the
 * main thread it then replaces chatList, builds the RecyclerView and ChatAdapter through
 * setupChatList, and reports the chat tab. Typing swaps the adapter's items for the matching
 * chats, and tapping a chat opens ChatViewActivity. rootView, saved in onViewCreated, must be set
 * before a load finishes.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import adapters.ChatAdapter;

import app.ui.widget.ToolbarScrollListener;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.ChatViewActivity;
import melmevan.com.ezhairprovider.dialogs.comment.BasePushReloadFragment;
import melmevan.com.ezhairprovider.model.Chat;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class FriendChatListFragment extends BasePushReloadFragment implements SearchView.OnQueryTextListener, ChatAdapter.OnChatClickListener {
    View rootView;
    /**
     * recyclerView and adapter are set only when a load returns at least one chat.
     */
    RecyclerView recyclerView;
    ChatAdapter adapter;
    /**
     * Null until the first successful load. It is then replaced on each load and always holds the
     * unfiltered list that searches filter from.
     */
    ArrayList<Chat> chatList;
    @BindView(R.id.search_main_bar)
    SearchView searchBar;
    @BindView(R.id.v_expired_soon_bg)
    View vFriendPriority;

    /**
     * Case-insensitive substring match on each chat's filter text. For example, query "Cut"
     * becomes "cut" and matches "Haircut"; an empty query matches every chat.
     */
    private List<Chat> filterChats(List<Chat> chatList, String query) {
        query = query.toLowerCase();

        final List<Chat> filteredChatList = new ArrayList<>();
        for (Chat chat : chatList) {
            final String text = chat.getFilteText().toLowerCase();
            if (text.contains(query)) {
                filteredChatList.add(chat);
            }
        }
        return filteredChatList;
    }

    private void clearSearchFocus() {
        searchBar.clearFocus();
        // The second pass runs 50 ms later on the view's queue. It also makes the bar
        // non-focusable, so it stays unfocused until something makes it focusable again.
        searchBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBar.setFocusable(false);
                searchBar.clearFocus();
            }
        }, 50);
    }

    private void setupChatList(View view) {
        // An empty result hides the list and returns before the query listener is registered. As a
        // result, onQueryTextChange only runs once adapter and recyclerView exist.
        if (chatList.size() == 0) {
            view.findViewById(R.id.recycler_view).setVisibility(View.GONE);
            return;
        }

        view.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);

        searchBar.setOnQueryTextListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Moves the search bar up by the offset the listener reports, so it scrolls away with the
        // list.
        recyclerView.setOnScrollListener(new ToolbarScrollListener(getContext()) {
            @Override
            public void onOffsetChanged(int offset) {
                searchBar.setTranslationY(-offset);
            }
        });
        adapter = new ChatAdapter(chatList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Expanding keeps the search field open, and clearSearchFocus then removes the focus it
        // takes.
        searchBar.onActionViewExpanded();
        searchBar.setQueryHint(getResources().getString(R.string.search_hint_search));
        clearSearchFocus();
    }

    public static FriendChatListFragment newInstance() {

        Bundle args = new Bundle();

        FriendChatListFragment fragment = new FriendChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void reloadData() {
        showProgressDialog();
        // 259 is the code handleMessage answers with the chat-list request, and the progress
        // dialog is dismissed there on both success and error.
        workerHandler.sendEmptyMessage(259);
        clearSearchFocus();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages arriving after the fragment is detached are dropped, because the handling below
        // needs its resources and views.
        if (!this.isAdded()) {
            return false;
        }

        // 259: load the chat list
        if (msg.what == 259) {
            NetWorkDataProvider.getInstance().api.getChatList(dataManager.getCurrentUser().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissProgressDialog();
                        // Copied into a new ArrayList, so chatList is the fragment's own list for
                        // filtering and for the adapter.
                        chatList = new ArrayList<>(response.getData());
                        setupChatList(rootView);
                        // Reports the chat tab as selected after each successful load.
                        listener.onTabSelected("chat");
                    }, throwable -> {
                        dismissProgressDialog();
                        // Errors are handed to mainHandler as message 153 with the throwable in
                        // obj, the same code CustomerDetailDialogFragment uses.
                        Message m = mainHandler.obtainMessage();
                        m.what = 153;
                        m.obj = throwable;
                        mainHandler.sendMessage(m);
                    });
        }
        // Every message, including 259, is also passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Chat> filterdItems = filterChats(chatList, newText);
        adapter.updateItems(filterdItems);
        // Jumps back to the top, because the filtered list may be shorter than the current scroll
        // position.
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public void onChatClick(Chat chat) {
        // Opens the chat at the chat's URL, passing the friend's name and both users' photos.
        startActivity(ChatViewActivity.newIntentWithThumbs(getActivity(), chat.getUrl(), chat.getFriendName(), dataManager.getCurrentUser().getPhoto(), chat.getFriendPhoto()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local rootView hides the field, which is set in onViewCreated instead.
        View rootView = inflater.inflate(R.layout.friend_chat_list_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Kept for setupChatList, which runs later from the load callback.
        rootView = view;
        // Hides the expired-soon background and the friend priority icon in this layout.
        vFriendPriority.setVisibility(View.GONE);
        view.findViewById(R.id.iv_friend_priority).setVisibility(View.GONE);
    }
}
