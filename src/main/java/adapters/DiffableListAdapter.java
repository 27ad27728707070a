/*
 * Keeps a RecyclerView adapter's item list in step with a new list by sending insert, move and
 * remove notifications rather than one full refresh. Subclasses supply the view holders and
 * binding. The item list starts as a new list filled from the constructor's list. Matching in
 * every pass relies on the items' equals.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DiffableListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<T> items;

    public DiffableListAdapter(ArrayList<T> itemlist) {
        items = new ArrayList<T>();
        items.addAll(itemlist);
    }

    private void addNewItems(List<T> updatedItems) {
        int listSize = updatedItems.size();
        for (int i = 0; i < listSize; ++i) {
            T item = updatedItems.get(i);
            // A new item is inserted at its index in the updated list.
            if (!items.contains(item)) {
                addItem(i, item);
            }
        }
    }

    private void reorderItems(List<T> updatedItems) {
        for (int i = updatedItems.size() - 1; i >= 0; --i) {
            T item = updatedItems.get(i);
            int oldPosition = items.indexOf(item);
            if (oldPosition >= 0 && oldPosition != i) {
                moveItem(oldPosition, i);
            }
        }
    }

    private void removeMissingItems(List<T> updatedItems) {
        // Walks from the end so each removal does not shift the indexes still to be visited.
        for (int i = items.size() - 1; i >= 0; --i) {
            T item = items.get(i);
            if (!updatedItems.contains(item)) {
                removeItem(i);
            }
        }
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Order matters: removal first, then insertion, then reordering. E.g. items [A,B,C] and
     * updated [C,A,D]: removing B gives [A,C], adding D at 2 gives [A,C,D], then moving A from 0
     * to 1 gives [C,A,D].
     */
    public void updateItems(List<T> updatedItems) {
        this.removeMissingItems(updatedItems);
        this.addNewItems(updatedItems);
        this.reorderItems(updatedItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void moveItem(int fromPosition, int toPosition) {
        T item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public T removeItem(int position) {
        T item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }
}
