/*
 * Binds searchBar and vFriendPriority of a FriendChatListFragment to views in the given layout and
 * nulls them again on unbind. The constructor throws if search_main_bar or v_expired_soon_bg is
 * missing, or if search_main_bar is not a SearchView. A second unbind throws IllegalStateException
 * because target is already null.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class FriendChatListFragment_ViewBinding implements Unbinder {
  private FriendChatListFragment target;

  @UiThread
  public FriendChatListFragment_ViewBinding(FriendChatListFragment target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_main_bar, "field 'searchBar'", SearchView.class);
    target.vFriendPriority = Utils.findRequiredView(source, R.id.v_expired_soon_bg, "field 'vFriendPriority'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.vFriendPriority = null;
  }
}
