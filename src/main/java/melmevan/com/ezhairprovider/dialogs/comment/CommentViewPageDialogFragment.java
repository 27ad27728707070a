package melmevan.com.ezhairprovider.dialogs.comment;

import adapters.CommentPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.request.UpdateReadMessageRequest;
import melmevan.com.ezhairprovider.response.GetUnreadPushMessagesResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The message centre: user, store and system messages and the chat rooms, one tab each, with the
 * unread count of each type on its tab. Shown as a dialog (from a push) or as a page of the main
 * pager. When a page has loaded it reports its type, which marks that type read on the server.
 */
public class CommentViewPageDialogFragment extends BaseDialogFragment {

    /**
     * Called by a page once its list has loaded, with its type: user, store, system or chat.
     */
    public interface PageSelectionListener {
        void onTabSelected(String type);
    }

    /** The message types in page order, as CommentPagerAdapter builds the pages. */
    static final String[] TYPES = {"user", "store", "system", "chat"};
    private static final int[] TITLES = {R.string.tab_user_message, R.string.tab_store_message,
            R.string.tab_system_message, R.string.tab_chat_room};

    private int currentPageIndex = 0;
    private final int[] unreadCounts = new int[TYPES.length];
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /** The count and mark-read requests; dropped with the view, so no answer reaches a closed page. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The page shown first; the pager moves to it once it is built.
     */
    public CommentViewPageDialogFragment setCurrentPageIndex(int index) {
        this.currentPageIndex = index;
        if (viewPager != null) viewPager.setCurrentItem(index, false);
        return this;
    }

    /**
     * Title of a tab: its label, with the unread count when there is one, e.g. "Store (3)".
     */
    String tabTitle(int position) {
        String title = getString(TITLES[position]);
        return unreadCounts[position] > 0 ? title + " (" + unreadCounts[position] + ")" : title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment_view_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close button only serves the dialog; as a page of the main pager it is hidden.
        MaterialMenuView closeView = view.findViewById(R.id.mv_comment_close);
        closeView.setState(MaterialMenuDrawable.IconState.ARROW);
        closeView.setOnClickListener(v -> dismiss());
        closeView.setVisibility(getShowsDialog() ? View.VISIBLE : View.GONE);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommentPagerAdapter(this, this::markRead));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitle(position))).attach();
        viewPager.setCurrentItem(currentPageIndex, false);

        subscriptions.add(NetWorkDataProvider.getInstance().api.getUnreadPushMessages(dataManager.getDesigner().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUnreadCounts, throwable -> AppLogger.log("getUnreadPushMessages : " + throwable)));
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * A loaded page has been seen: its type is marked read and the counts that come back are shown.
     */
    private void markRead(String type) {
        UpdateReadMessageRequest request = new UpdateReadMessageRequest();
        request.setDesignerId(dataManager.getDesigner().getId());
        request.setType(type);
        subscriptions.add(NetWorkDataProvider.getInstance().api.updateReadMessage(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUnreadCounts, throwable -> AppLogger.log("updateReadMessage : " + throwable)));
    }

    void showUnreadCounts(GetUnreadPushMessagesResponse response) {
        GetUnreadPushMessagesResponse.UnreadCountData data = response.unreadCountData;
        if (!response.isSuccess() || data == null || tabLayout == null) return;
        Integer[] counts = {data.getUser(), data.getStore(), data.getSystem(), data.getChat()};
        for (int i = 0; i < counts.length; i++) {
            unreadCounts[i] = counts[i] == null ? 0 : counts[i];
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setText(tabTitle(i));
        }
    }
}
