/*
 * Runnable that builds one page into the adapter's pool, so a waiting instantiateItem can
 * continue.
 */
package app.onboarding;

public final class PageCreateTask implements Runnable {

    public final WeatherPagerFragment.CityPagerAdapter adapter;

    public PageCreateTask(WeatherPagerFragment.CityPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.preparePage();
    }
}
