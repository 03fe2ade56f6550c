/*
 * Runnable that, when it runs, binds the fragment's banner ads layout to the fragment's lifecycle.
 */
package app.weather.home;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

public final class LifecycleBinder implements Runnable {
    public final MainFragment fragment;

    public LifecycleBinder(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((BannerAdsLayout) fragment.mainBinding.adsLayout).bindLifecycle(
                fragment.getLifecycle());
    }
}
