/*
 * Fixes the holder type of DiffRecyclerAdapter to ItemViewHolder; submitList requires this
 * subclass.
 */
package fenvaro.lib.weather.ui_helper.utils;

public abstract class SimpleDiffAdapter<DATA> extends DiffRecyclerAdapter<DATA, ItemViewHolder> {

}
