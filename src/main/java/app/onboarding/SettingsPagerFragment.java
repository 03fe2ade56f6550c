/*
 * Hosts a two-tab pager that is built the first time the content becomes visible; its pages and
 * titles come from a nested adapter backed by the child fragment manager.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.StringResources;
import app.ui.loading.BaseLoadingFragment;
import app.widget3.WidgetThemeFragment;
import app.widget3.WidgetThemeSource;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class SettingsPagerFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public ViewPager viewPager;
    public int currentPage = 0;

    @Override
    public final void onContentVisible() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Only the first showing installs the adapter and jumps to currentPage without animation;
        // later showings keep whichever tab is current.
        if (adapter == null) {
            viewPager.setAdapter(new TabAdapter(this));
            // Opens at the tab asked for in the "index" argument.
            viewPager.setCurrentItem(currentPage, false);
        }
    }

    @Override
    public final void onContentHidden() {

    }

    public static final class TabAdapter extends FragmentPagerAdapter {
        public SettingsPagerFragment host;

        public TabAdapter(SettingsPagerFragment host) {
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            super(host.getChildFragmentManager());
            this.host = host;
        }

        // Page 0 is the widget gallery, page 1 the notification styles.
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a page's fragment is not already in the
            // manager, so each call must build a new instance; any position other than 0 gets
            // WidgetThemeSource.
            return position == 0 ? new WidgetThemeFragment() : new WidgetThemeSource();
        }

        // 页面标题
        @Override
        public final CharSequence getPageTitle(int position) {
            // Each position keeps its own title, whichever tab the page opened at.
            if (position == 0) {
                return host.getString(StringResources.w_Widget_title);
            } else {
                return host.getString(StringResources.w_Settings_notification);
            }
        }

        // 页面数量
        @Override
        public final int getCount() {
            return 2;
        }
    }
}
