/*
 * A row holder that caches the views it finds by id in a SparseArray and reports clicks as the
 * holder itself. item and binding are free slots that whoever binds the row fills in.
 */
package app.ui.list;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row: the item it shows, its binding, its views looked up once by id, and a click
 * listener that is told which row was clicked.
 */
public class DailyViewHolder extends RecyclerView.ViewHolder {
    public Object item;
    public Object binding;
    public final SparseArray<View> views = new SparseArray<>();

    /** The given ids are looked up now, the others on first use. */
    public DailyViewHolder(View itemView, int... ids) {
        super(itemView);
        for (int id : ids) {
            // Looking ids up here means later findView calls for them come from the cache.
            findView(id);
        }
    }

    @SuppressWarnings("unchecked")
    public final <V extends View> V findView(int id) {
        // SparseArray.get returns null for a view not found as well as for an id not yet looked
        // up, so an id with no view is searched again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is not checked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (V) view;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null removes the row's click handling.
        itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(this));
    }

    public interface OnItemClickListener {
        void onItemClick(DailyViewHolder holder);
    }
}
