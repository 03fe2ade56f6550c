/*
 * Runnable that attaches a RadarCardHolder's lifecycle helper to its stored parent lifecycle when
 * run.
 */
package app.radar;

public final class RadarCardStarter implements Runnable {
    public final RadarCardHolder owner;

    public RadarCardStarter(RadarCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.lifecycleHelper.attachLifecycle(owner.lifecycle);
    }
}
