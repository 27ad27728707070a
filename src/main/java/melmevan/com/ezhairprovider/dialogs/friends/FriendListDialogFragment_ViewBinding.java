/*
 * Copies the fragment's seven bound views out of the inflated layout into its package-private
 * fields and clears them again on unbind. Each lookup goes through ButterKnife's Utils, which
 * throws if the id is missing from the layout and names the field in the message.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import melmevan.com.ezhairprovider.R;

public class FriendListDialogFragment_ViewBinding implements Unbinder {
  private FriendListDialogFragment target;

  public FriendListDialogFragment_ViewBinding(FriendListDialogFragment target, View source) {
    this.target = target;

    target.emptyWord = Utils.findRequiredViewAsType(source, R.id.emptyWord, "field 'emptyWord'", TextView.class);
    target.pageTitleTV = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitleTV'", TextView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchView.class);
    // vFriendPriority is a plain View, so no type is checked for it.
    target.vFriendPriority = Utils.findRequiredView(source, R.id.vFriendPriority, "field 'vFriendPriority'");
    target.tvFriendPriority = Utils.findRequiredViewAsType(source, R.id.tvFriendPriority, "field 'tvFriendPriority'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.addFriendBtn = Utils.findRequiredViewAsType(source, R.id.fabAddFriend, "field 'addFriendBtn'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FriendListDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call. Nulling the fields
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyWord = null;
    target.pageTitleTV = null;
    target.searchBar = null;
    target.vFriendPriority = null;
    target.tvFriendPriority = null;
    target.recyclerView = null;
    target.addFriendBtn = null;
  }
}
