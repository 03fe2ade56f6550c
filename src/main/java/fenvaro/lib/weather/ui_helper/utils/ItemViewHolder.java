/*
 * A RecyclerView holder that caches child views by id and forwards item clicks to an
 * OnItemClickListener.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> viewCache = new SparseArray<>();

    /** 供Adapter使用。*/
    public Object tag;
    public Object payload;

    public OnItemClickListener clickListener;
    public final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder holder = ItemViewHolder.this;
            if (clickListener != null) {
                // A negative adapter position means the holder no longer has a place in the
                // adapter, so the click is not passed on.
                if (holder.getAdapterPosition() >= 0) {// check valid holder
                    clickListener.onItemClick(holder);
                }
            }
        }
    };

    /**
     * The given ids are looked up now, so their views are cached before binding.
     */
    public ItemViewHolder(@NonNull View itemView, @IdRes int... viewIds) {
        super(itemView);
        for (int id : viewIds) {
            findView(id);
        }
    }

    /**
     * Only found views are cached, so a missing id is searched again on every call. The result is
     * cast unchecked, so asking for the wrong type fails with ClassCastException where the result
     * is used.
     */
    public final <T extends View> T findView(int id) {
        View view = viewCache.get(id);

        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) viewCache.put(id, view);
        }

        return (T) view;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        // One shared handler is set on itemView, and it reads the listener field at click time.
        if (listener == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(clickHandler);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder);
    }

}
