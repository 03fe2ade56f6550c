/*
 * Keeps a set of tick radio buttons keyed by position, so that only one is checked at a time.
 * addButton registers a button and wires its clickable view to select. select moves the check mark
 * and then notifies the subclass through onSelectionChanged.
 */
package ui.radio;

import android.util.SparseArray;
import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButton;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;

public abstract class TickRadioGroup {
    public final SparseArray<TickRadioButton> buttons = new SparseArray<>();
    /**
     * A value of -1 means nothing is selected yet.
     */
    public int checkedPosition = -1;

    public final void addButton(int position, TickRadioButtonTickVer button, View clickable) {
        buttons.put(position, button);
        // A button added after its position was already selected is shown checked straight away.
        if (position == checkedPosition) button.setChecked(true);
        button.setTickRadioButtonGroup(this);
        clickable.setOnClickListener(new RadioClickListener(this, position));
    }

    public final void select(int position) {
        int previousPosition = checkedPosition;
        // Reselecting the current position changes nothing and fires no callback.
        if (position == previousPosition) return;

        checkedPosition = position;

        TickRadioButton newButton = buttons.get(position);
        if (newButton != null) {
            newButton.setChecked(true);
        }

        // On the first selection, previousPosition is -1, so no button is found and nothing is
        // unchecked.
        TickRadioButton oldButton = buttons.get(previousPosition);
        if (oldButton != null) {
            oldButton.setChecked(false);
        }

        // The subclass is notified only after both buttons have been updated.
        onSelectionChanged(checkedPosition);
    }

    public abstract void onSelectionChanged(int position);

}
