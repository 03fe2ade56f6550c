/*
 * The adapter keeps its own list, which setItems refills wholesale before every row is redrawn;
 * subclasses create and bind holders and read rows through getItem.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list of items that its subclass binds. */
public abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<T> items = new ArrayList<>();

    /**
     * The items are copied, so later changes to newItems don't reach the rows. Passing this
     * adapter's own items list clears it first and leaves it empty.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
