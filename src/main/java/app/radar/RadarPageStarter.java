/*
 * Runnable that attaches a RadarPageHolder's lifecycle helper to its stored parent lifecycle when
 * run.
 */
package app.radar;

public final class RadarPageStarter implements Runnable {
    public final RadarPageHolder owner;

    public RadarPageStarter(RadarPageHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.lifecycleHelper.attachLifecycle(owner.lifecycle);
    }
}
