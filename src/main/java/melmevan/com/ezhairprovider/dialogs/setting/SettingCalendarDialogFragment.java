/*
 * Shows the calendar of one store in a full dialog and lets the user switch stores. onViewCreated
 * starts from the current user's store, shows its name and hosts a CalendarFragment for it in the
 * child container. The store-list control appears only when dataManager holds more than one store.
 * A choice in showStorePicker updates selectedStore, rebuilds the calendar's pager for that store
 * and refreshes the label, so the label and the calendar follow the same store.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import app.ui.widget.DebounceClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import com.afollestad.materialdialogs.MaterialDialog;

import util.FragmentNavigator;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.fragments.salon.CalendarFragment;
import melmevan.com.ezhairprovider.model.Store;

public class SettingCalendarDialogFragment extends BaseDialogFragment {
    /**
     * Shown only when there is more than one store to choose from, and hidden otherwise in
     * onViewCreated.
     */
    @BindView(R.id.mv_calendar_store_list) View mvStoreList;
    @BindView(R.id.tv_calendar_store_name) TextView tvStoreName;

    //models
    Store selectedStore;

    //fragment
    CalendarFragment calendarFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DialogFragment_Calendar_Base);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.dialog_setting_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        //toolbar
        MaterialMenuView mvBack = (MaterialMenuView) view.findViewById(R.id.mv_action_bar_back);
        mvBack.setState(MaterialMenuDrawable.IconState.ARROW);
        mvBack.setOnClickListener( clickedView -> dismiss() );

        // With one store or none there is nothing to switch to, so the control is removed from the
        // layout.
        if (dataManager.getStores().size() > 1){
            mvStoreList.setVisibility(View.VISIBLE);
            mvStoreList.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showStorePicker();
                }
            });
        }else{
            mvStoreList.setVisibility(View.GONE);
        }

        // The initial store comes from the signed-in user, not from the stores list, so the picker
        // has to find it by id.
        selectedStore = dataManager.getCurrentUser().getStore();
        tvStoreName.setText(selectedStore.getName());

        // The store is handed to the fragment before it is shown in the container.
        calendarFragment = CalendarFragment.newInstance();
        calendarFragment.withStore(selectedStore);
        FragmentNavigator.showFragment(savedInstanceState, getChildFragmentManager(), R.id.br_main_fragment_container, calendarFragment);
    }

    public void showStorePicker(){
        // Names are collected in the same order as dataManager.getStores(), so the index the
        // dialog reports maps straight back to a Store.
        String[] storeName = new String[dataManager.getStores().size()];

        int initValue = 0;
        for (int i = 0 ; i < dataManager.getStores().size() ; i++){
            storeName[i] = dataManager.getStores().get(i).getName();
            // Preselects the current store, and if no id matches, the first item stays selected.
            // Example: ids 5, 9 and 12 with store 9 selected give initValue 1.
            if (dataManager.getStores().get(i).getId() == selectedStore.getId()){
                initValue = i;
            }
        }

        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.choose_shop) + selectedStore.getName())
                .items(storeName).itemsCallbackSingleChoice(initValue, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection( MaterialDialog dialog, View views, int which, java.lang.CharSequence text) {
                        // which is the tapped index in storeName, so the same index is read from
                        // the stores list.
                        selectedStore = dataManager.getStores().get(which);
                        // setupViewPager is called again so the calendar's pages switch to the new
                        // store.
                        calendarFragment.withStore(selectedStore).setupViewPager();
                        tvStoreName.setText(selectedStore.getName());
                        // Returning true lets the dialog accept the tapped item as its new
                        // selection.
                        return true;
                    }
                }).positiveText(android.R.string.ok)
                .show();
    }
}
