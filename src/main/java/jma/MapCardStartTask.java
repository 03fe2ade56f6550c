/*
 * Posted by JmaMapCard when it is built off the main thread, to attach its mapHelper there.
 */
package jma;

public final class MapCardStartTask implements Runnable {
    public final JmaMapCard card;

    public MapCardStartTask(JmaMapCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.mapHelper.attachLifecycle(card.lifecycle);
    }
}
