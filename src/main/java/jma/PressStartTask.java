/*
 * Attaches the given card's lifecycleHelper to that card's lifecycle when run, wherever it is
 * posted.
 */
package jma;

public final class PressStartTask implements Runnable {
    public final EarthquakeCard card;

    public PressStartTask(EarthquakeCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.lifecycleHelper.attachLifecycle(card.lifecycle);
    }
}
