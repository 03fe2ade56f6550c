package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The first-run unit dialog (dialog_wizard_settings): the preset and OK buttons and its four
 * unit rows.
 */
public final class WizardSettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View btnEnglish;
    public final View btnMetric;
    public final View btnOk;
    public final View itemsLayout;
    public final ViewBinding precipitationRadio;
    public final ViewBinding temperatureRadio;
    public final ViewBinding timeFormatRadio;
    public final ViewBinding windRadio;
    public final View titleText;

    public WizardSettingsBinding(ConstraintLayout root, View btnEnglish, View btnMetric, View btnOk, View itemsLayout,
                                 ViewBinding precipitationRadio, ViewBinding temperatureRadio,
                                 ViewBinding timeFormatRadio, ViewBinding windRadio, View titleText) {
        this.root = root;
        this.btnEnglish = btnEnglish;
        this.btnMetric = btnMetric;
        this.btnOk = btnOk;
        this.itemsLayout = itemsLayout;
        this.precipitationRadio = precipitationRadio;
        this.temperatureRadio = temperatureRadio;
        this.timeFormatRadio = timeFormatRadio;
        this.windRadio = windRadio;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
