/*
 * Builds one daily details page from a layout and fills its day and night sections with one icon
 * row per entry in the presenter's dayItems and nightItems. Rows come from the presenter's
 * itemViewPool rather than being inflated here, and each is appended after whatever the section
 * already holds.
 */
package app.hourly;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.qhonor.ntdqzbthz.R;

import app.util2.DailyPageBase;

public final class DailyDetailsPage extends DailyPageBase {
    public final DailyForecastPresenter parent;

    public DailyDetailsPage(DailyForecastPresenter presenter, ViewGroup viewGroup) {
        super(R.layout.fragment_daily_details_page, viewGroup, 5);
        this.parent = presenter;
    }

    @Override
    public final View createView() {
        View page = super.createView();
        // The day and night sections share the fg_daily_div_item ID, so the container is looked up
        // inside each section's view.
        ViewGroup viewGroup = (LinearLayout) page.findViewById(R.id.fragment_daily_details_page_day)
                .findViewById(R.id.fg_daily_div_item);
        int i_day = 0;
        // The row count equals dayItems.size(); an empty list leaves the section without rows.
        while (i_day < this.parent.dayItems.size()) {
            View view = this.parent.itemViewPool.obtain();
            ((AppCompatImageView) view.findViewById(R.id.fragment_daily_details_item_iv_icon)).setImageResource(this.parent.dayItems.get(i_day).iconRes);
            viewGroup.addView(view);
            i_day++;
        }
        ViewGroup viewGroup2 = (LinearLayout) page.findViewById(R.id.fragment_daily_details_page_night).findViewById(R.id.fg_daily_div_item);
        int i_night = 0;
        while (i_night < this.parent.nightItems.size()) {
            View view2 = this.parent.itemViewPool.obtain();
            ((AppCompatImageView) view2.findViewById(R.id.fragment_daily_details_item_iv_icon)).setImageResource(this.parent.nightItems.get(i_night).iconRes);
            viewGroup2.addView(view2);
            i_night++;
        }
        return page;
    }
}
