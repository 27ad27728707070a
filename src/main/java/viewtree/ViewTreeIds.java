/*
 * Holds one constant equal to ResourceIds.view_tree_view_model_store_owner, 2131297671.
 */
package viewtree;

public final class ViewTreeIds {
  public static final int view_tree_view_model_store_owner = 2131297671;
}
