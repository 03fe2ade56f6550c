/*
 * Replaces the adapter's items. When animation is off it calls setItems; otherwise it diffs the
 * old list against the new one and dispatches the result. Rows match only when they hold the same
 * object, and every matched row counts as changed, so all kept rows are redrawn as well.
 */
package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ItemAdapter;

/**
 * A list adapter whose items can be replaced with the changes animated: rows keep their identity
 * (the same item object), so moves, inserts and removals show as such.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemAdapter<T, VH> {
    public void updateItems(ArrayList<T> newItems, boolean animate) {
        if (!animate) {
            setItems(newItems);
            return;
        }
        // The old list is copied first, since items is cleared before the diff is dispatched.
        final List<T> old = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Matches by reference: old [A, B, C] and new [B, C, D] give a removal of A, an
                // insertion of D, and B and C kept.
                return old.get(oldPosition) == newItems.get(newPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // Always false, so B and C in that example also get a change notice and are bound
                // again.
                return false;
            }
        });
        // The items must be replaced before the dispatch, because the adapter's callbacks read the
        // new list.
        items.clear();
        items.addAll(newItems);
        diff.dispatchUpdatesTo(this);
    }
}
