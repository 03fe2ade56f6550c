/*
 * Runnable that calls initMap on the given EarthquakeCardView when run.
 */
package app.alert;

public final class DeferredRefreshTask implements Runnable {
    public final EarthquakeCardView owner;

    public DeferredRefreshTask(EarthquakeCardView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.initMap();
    }
}
