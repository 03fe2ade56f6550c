package app.onboarding;

import androidx.fragment.app.a0_2;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.StringResources;
import app.ui.loading.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

/**
 * Adapter is created lazily on first visibility and reused afterwards, since the pager keeps it.
 */
public abstract class SettingsPagerFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public ViewPager viewPager;
    public int currentPage = 0;

    @Override
    public final void onContentVisible() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            viewPager.setAdapter(new TabAdapter(this));
        }
    }

    @Override
    public final void onContentHidden() {

    }

    /**
     * Two fixed pages backed by the host's child fragment manager, so page fragments follow the
     * host's lifecycle.
     */
    public static final class TabAdapter extends a0_2 {
        public SettingsPagerFragment host;

        public TabAdapter(SettingsPagerFragment host) {
            super(host.getChildFragmentManager());
            this.host = host;
        }

        // 页面标题
        @Override
        public final CharSequence e(int position) {
            // The title depends on which position equals currentPage, not on a fixed position;
            // changing currentPage swaps the two titles.
            if (position == host.currentPage) {
                return host.getString(StringResources.w_Widget_title);
            } else {
                return host.getString(StringResources.w_Settings_notification);
            }
        }

        // 页面数量
        @Override
        public final int c() {
            // Must match the number of pages the adapter can supply.
            return 2;
        }
    }
}
