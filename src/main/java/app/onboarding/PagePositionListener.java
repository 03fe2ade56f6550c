/*
 * Feeds ViewPager scrolling into WeatherPagerFragment. Each scroll callback stores the page index
 * and offset, then calls dispatchPageScroll. Selecting a page recomputes the current city.
 */
package app.onboarding;

import androidx.viewpager.widget.ViewPager;

public final class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {
    public final WeatherPagerFragment host;

    public PagePositionListener(WeatherPagerFragment weatherPagerFragment) {
        this.host = weatherPagerFragment;
    }

    @Override
    public final void onPageScrolled(int i, float f2, int i2) {
        WeatherPagerFragment weatherPagerFragment = this.host;
        // i is the first visible page and f2 how far it has scrolled toward the next page, from 0
        // up to 1.
        weatherPagerFragment.currentIndex = i;
        weatherPagerFragment.scrollProgress = f2;
        weatherPagerFragment.dispatchPageScroll();
    }

    @Override
    public final void onPageSelected(int i) {
        WeatherPagerFragment.updateCurrentCity(this.host);
    }
}
