/*
 * Click handler that forwards a click to its group's select method, using the fixed position it
 * was built with, so each clickable view selects exactly one slot.
 */
package ui.radio;

import android.view.View;

public final class RadioClickListener implements View.OnClickListener {
    public final TickRadioGroup group;
    public final int position;

    public RadioClickListener(TickRadioGroup group, int position) {
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        group.select(position);
    }
}
