/*
 * Keeps a RecyclerView adapter's items in a list and updates the view through DiffUtil when
 * submitList gets a new list. DiffCallback compares the current items with the new list by
 * Objects.equals. The diff is computed before the items are replaced, and the changes are then
 * dispatched to the adapter as item-level notifications.
 */
package fenvaro.lib.weather.ui_helper.utils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class DiffRecyclerAdapter<DATA, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<DATA> items = new ArrayList<>();

    public final void submitList(@Nullable ArrayList<? extends DATA> list, boolean isSameAdapter) {
        // A null or empty list clears everything and reports the old count as removed; if the list
        // was already empty, this is a removal of zero items.
        if (list == null || list.isEmpty()) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
        } else {
            // The cast requires the concrete adapter to extend SimpleDiffAdapter; any other
            // subclass throws ClassCastException here.
            SimpleDiffAdapter<DATA> thisAdapter = (SimpleDiffAdapter<DATA>) DiffRecyclerAdapter.this;

            // The callback holds the items list itself, not a copy, so the diff must finish before
            // items is cleared and refilled.
            final DiffCallback diffCallback = new DiffCallback(items, list);
            // Moves are not detected, so a reordered item is reported as a removal plus an
            // insertion.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
            items.clear();
            items.addAll(list);

            diffResult.dispatchUpdatesTo(thisAdapter);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class DiffCallback extends DiffUtil.Callback {
        public final ArrayList<? extends DATA> oldList, newList;

        public DiffCallback(ArrayList<? extends DATA> oldList, ArrayList<? extends DATA> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldList, newList, oldItemPosition, newItemPosition);
        }

        private boolean areItemsTheSame(ArrayList<? extends DATA> oldList, ArrayList<? extends DATA> newList, int oldItemPosition, int newItemPosition) {
            DATA o = oldList.get(oldItemPosition);
            DATA n = newList.get(newItemPosition);
            return Objects.equals(o, n);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents use the same equality as identity, so an item is either unchanged or
            // replaced. For old [A, B] and new [A, C], the diff reports B removed and C inserted,
            // never a change.
            return areItemsTheSame(oldList, newList, oldItemPosition, newItemPosition);
        }
    }
}
