/*
 * Shows a full-screen dialog with a ViewPager of customer pages and a TabLayout whose three tabs
 * are added by hand from TITLES. Two listeners link the pager and the tabs, one in each direction,
 * rather than the pager being attached to the tab layout. The pages belong to the child fragment
 * manager. Reselecting a tab asks the adapter for its cached page so that the analysis search can
 * be reset.
 */
package friend;

import adapters.HomePagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.tabs.TabLayout;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.friends.CustomerAnalysisFragment;

/**
 * Customer management: the customer list, the popular customers and the customer analysis, one
 * tab each. Tapping the analysis tab again brings its search form back.
 */
public class FriendViewPageFragment extends DialogFragment {

    /**
     * Tab labels by position. The tab count and order have to match the pages of HomePagerAdapter,
     * or a tab would select the wrong page.
     */
    private static final int[] TITLES = {R.string.tab_friend_list, R.string.tab_popular, R.string.tab_customer_analysis};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_friend_view_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView backView = view.findViewById(R.id.mv_friend_view_page_back);
        backView.setState(MaterialMenuDrawable.IconState.ARROW);
        backView.setOnClickListener(v -> dismiss());

        // The child fragment manager keeps the pages inside this dialog's own fragment lifecycle.
        final HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager());
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager.setAdapter(adapter);
        for (int title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Swiping the pager selects the matching tab; the listener below does the reverse.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment page = adapter.getCachedFragment(tab.getPosition());
                // A page that is not yet cached, or is of another type, makes the reselection do
                // nothing.
                if (page instanceof CustomerAnalysisFragment) {
                    ((CustomerAnalysisFragment) page).resetSearch();
                }
            }
        });
    }
}
