/*
 * Shows a list of stores with a search box that filters them by name, and hands the tapped store
 * to a listener. The caller passes stores to setStores and a listener to setListener before
 * showing it; onViewCreated binds the views, then setupViews either shows an empty message or
 * wires the search box, scroll offset and adapter. Each query change refilters the full copied
 * list, and a selection is forwarded with this dialog so the listener can dismiss it.
 */
package melmevan.com.ezhairprovider.fragments.login.register;

import app.ui.widget.ToolbarScrollListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.adapters.StoreSelectAdapter;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreFilterFragment extends BaseDialogFragment implements SearchView.OnQueryTextListener, StoreSelectAdapter.OnStoreSelectedListener {

    @BindView(R.id.empty_word)
    TextView emptyWord;
    @BindView(R.id.searchview)
    SearchView searchBar;
    @BindView(R.id.stores)
    RecyclerView recyclerView;

    StoreSelectAdapter adapter;
    StoreSelectListener listener;
    ArrayList<Store> stores;
    View rootView;

    /**
     * Case-insensitive substring match on store names that keeps list order; an empty query
     * matches every store, so clearing the box restores the full list. For example "hair" keeps
     * "Top Hair" but drops "Salon B".
     */
    private List<Store> filterStores(List<Store> stores, String query) {
        query = query.toLowerCase();

        final List<Store> filteredModelList = new ArrayList<>();
        for (Store store : stores) {
            final String text = store.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(store);
            }
        }
        return filteredModelList;
    }

    /**
     * Focus is cleared at once and again 50 ms later with the search view made unfocusable, so
     * focus picked up while the view expands is removed after layout.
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

    private void setupViews(View view) {

        // With no stores, the header holding the search box is hidden and no adapter or query
        // listener is set, so onQueryTextChange never runs with a null adapter.
        if (stores == null || stores.size() == 0) {
            emptyWord.setVisibility(View.VISIBLE);
            view.findViewById(R.id.header).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);

            searchBar.setOnQueryTextListener(this);
            // Moves the search bar up by the offset the scroll listener reports.
            recyclerView.setOnScrollListener(new ToolbarScrollListener(getContext()) {
                @Override
                public void onOffsetChanged(int offset) {
                    searchBar.setTranslationY(-offset);
                }
            });

            adapter = new StoreSelectAdapter(stores);
            adapter.setOnStoreSelectedListener(this);
            recyclerView.setAdapter(adapter);
            searchBar.onActionViewExpanded();
            searchBar.setQueryHint(getResources().getString(R.string.search_buddies));
            clearSearchFocus();
        }
    }

    public StoreFilterFragment setListener(StoreSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not change what is shown or
     * filtered; a null argument makes addAll throw.
     */
    public StoreFilterFragment setStores(List<Store> stores) {
        this.stores = new ArrayList<>();
        this.stores.clear();
        this.stores.addAll(stores);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app's no-action-bar theme instead of the default dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_filter_last_name, container, false);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Always filters from the full list, so deleting characters widens the result; the list
        // then jumps back to the top.
        final List<Store> filteredModelList = filterStores(stores, query);
        adapter.updateItems(filteredModelList);
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, because filtering
        // already happens as the user types.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        rootView = view;

        MaterialMenuView toolbar = view.findViewById(R.id.material_menu_button);
        toolbar.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
        toolbar.setOnClickListener(v -> dismiss());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupViews(rootView);
        clearSearchFocus();
    }

    @Override
    public void onStoreSelected(Store store) {
        // setListener must have been called first; the listener receives this dialog and is
        // expected to dismiss it.
        listener.onStoreSelected(this, store);
    }

    public interface StoreSelectListener {
        public void onStoreSelected(DialogFragment fragment, Store store);
    }
}
