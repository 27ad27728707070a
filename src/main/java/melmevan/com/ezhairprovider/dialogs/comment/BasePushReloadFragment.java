package melmevan.com.ezhairprovider.dialogs.comment;

import android.app.Activity;

import melmevan.com.ezhairprovider.fragments.BaseFragment;

import util.SessionManager;

/**
 * A page of the message centre. The host hands each page its listener; the page loads its list in
 * reloadData, which runs each time the page comes to the front (the first load included), and
 * reports its type back through the listener once loaded.
 */
public abstract class BasePushReloadFragment extends BaseFragment {

    protected CommentViewPageDialogFragment.PageSelectionListener listener;

    /**
     * The same session as BaseFragment's, under the name the pages read it by.
     */
    protected SessionManager dataManager;

    public void setListener(CommentViewPageDialogFragment.PageSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Starts loading the page's list; the result arrives later through the handlers.
     */
    public abstract void reloadData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataManager = session;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    protected void showDefaultProgress() {
        showDefaultProgressDialog();
    }

    protected void dismissProgress() {
        dismissProgressDialog();
    }
}
