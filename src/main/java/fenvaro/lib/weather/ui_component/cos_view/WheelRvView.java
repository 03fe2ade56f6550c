/*
 * Combines a vertical LinearLayoutManager, an adapter over the text list and a LinearSnapHelper.
 * The snap helper settles a row in the middle, and the scroll listener turns that row's adapter
 * position back into a data index. Adapter positions run one ahead of data indexes because of the
 * leading padding row. setCurrentItem and setNewData move the list; user scrolling updates
 * currentItem only once the scroll goes idle.
 */
package fenvaro.lib.weather.ui_component.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: a list of texts that snaps one row into the middle. getCurrentItem is the
 * index of that middle row. Three rows are visible; an empty row above and below lets the first
 * and last entries reach the middle.
 */
public class WheelRvView extends RecyclerView {
    /**
     * The list the adapter reads; it is replaced only through setNewData.
     */
    private final ArrayList<String> data = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Data index of the middle row, kept within 0 to size-1 while there is data and 0 for an empty
     * list.
     */
    private int currentItem = 0;

    public WheelRvView(@NonNull Context context) {
        this(context, null);
    }

    public WheelRvView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRvView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(layoutManager);
        setAdapter(new WheelAdapter());
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The clamp covers snapped padding rows: with 5 entries the bottom padding row
                    // is adapter position 6, which gives 6-1=5 and is clamped to 4.
                    View center = snapHelper.findSnapView(layoutManager);
                    if (center != null) {
                        // Position 0 is the empty padding row.
                        currentItem = Math.max(0, Math.min(data.size() - 1, getChildAdapterPosition(center) - 1));
                    }
                }
            }
        });
    }

    /**
     * Keeps the old index and clamps it to the new size: index 7 of 10 entries, followed by a list
     * of 3 entries, lands on index 2.
     */
    public void setNewData(List<String> items) {
        data.clear();
        data.addAll(items);
        getAdapter().notifyDataSetChanged();
        setCurrentItem(currentItem);
    }

    /**
     * Clamping on an empty list gives 0, since min(-1, index) is raised to 0; the list then
     * scrolls to the top padding row.
     */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(data.size() - 1, index));
        // The row above the chosen one goes to the top, which puts the chosen one in the middle.
        layoutManager.scrollToPositionWithOffset(currentItem, 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 40 dp in pixels. The rows and onMeasure share it, so exactly three rows fill the view.
     */
    private int rowHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height is forced to three rows whatever the layout asks, so the snap centre is
        // always the middle one of the three visible rows.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight() * 3, MeasureSpec.EXACTLY));
    }

    private final class WheelAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions 0 and size+1 are the padding rows; every other position p shows the entry
            // at p-1.
            boolean padding = position == 0 || position == data.size() + 1;
            ((TextView) holder.itemView).setText(padding ? "" : data.get(position - 1));
        }

        @Override
        public int getItemCount() {
            // Two more than the data for the padding rows, so an empty list still has two blank
            // rows.
            return data.size() + 2;
        }
    }
}
