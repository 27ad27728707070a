/*
 * Assigns three required views from the given root into the fragment's fields, and unbind clears
 * them again; a missing id makes findRequiredViewAsType throw with the field name in the message.
 */
package melmevan.com.ezhairprovider.fragments.login.register;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class StoreFilterFragment_ViewBinding implements Unbinder {
  private StoreFilterFragment target;

  public StoreFilterFragment_ViewBinding(StoreFilterFragment target, View source) {
    this.target = target;

    target.emptyWord = Utils.findRequiredViewAsType(source, R.id.empty_word, "field 'emptyWord'", TextView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchBar'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stores, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreFilterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyWord = null;
    target.searchBar = null;
    target.recyclerView = null;
  }
}
