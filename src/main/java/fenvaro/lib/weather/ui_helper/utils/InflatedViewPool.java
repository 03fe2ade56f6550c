/*
 * An ObjectPool of views inflated from one layout with the RecyclerView as parent. The constructor
 * fills it right away with at least one view.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class InflatedViewPool extends ObjectPool<View> {
    public final int layoutRes;
    public final LayoutInflater inflater;
    public final ViewGroup parent;

    public InflatedViewPool(int layoutRes, RecyclerView rv, int count) {
        this.layoutRes = layoutRes;
        parent = rv;
        inflater = LayoutInflater.from(rv.getContext());
        // Fields are set first because inflateItems reads them. A count of 0 or below becomes 1.
        inflateItems(count < 1 ? 1 : count);
    }
}
