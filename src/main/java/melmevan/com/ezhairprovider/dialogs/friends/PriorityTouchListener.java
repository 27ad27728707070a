/*
 * Opens a list dialog of priority options whenever the priority view is touched. Picking an option
 * shows its text in the label, stores its position as the fragment's priority and sends 4353 to
 * reload the list. Position 0 fetches all friends, and any other position fetches that priority.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;

class PriorityTouchListener implements View.OnTouchListener {

    final FriendListDialogFragment fragment;
    final String[] options;

    PriorityTouchListener(FriendListDialogFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        new MaterialDialog.Builder(fragment.activity)
                .title(R.string.txt_menu_friend_priority)
                .items(options)
                .itemsCallback((dialog1, itemView, position, text) -> {
                    fragment.tvFriendPriority.setText(text);
                    fragment.priority = position;
                    fragment.showDefaultProgress();
                    fragment.workerHandler.sendEmptyMessage(4353);
                }).negativeText(R.string.txt_cancel).show();
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
