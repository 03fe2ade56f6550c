/*
 * Click handler for the card's gauge: each click replays the card's animation with its current
 * progressValue, without re-reading any data.
 */
package app.airquality.ui;

import android.view.View;

public final class AirQualityCardClickListener implements View.OnClickListener {
    public final AirQualityCard card;

    public AirQualityCardClickListener(AirQualityCard card) {
        this.card = card;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.card.animateTo(this.card.progressValue);
    }
}
