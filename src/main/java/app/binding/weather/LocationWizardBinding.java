/*
 * Holds the location wizard's buttons, icon and texts, and adds three more names for views it
 * already holds: ringPrimary, ringSecondary and pulseView. The constructor sets these aliases from
 * its own arguments, so animation code that moves a ring is moving the OK or manual button itself.
 */
package app.binding.weather;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.app.weather.weather_05.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * Views of the location wizard (fragment_location_wizard). The two buttons are the rings that grow
 * in when the page opens and shrink away when locating starts, and the explanation text is the view
 * that follows the icon's pulse.
 */
public final class LocationWizardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button debugFailedButton;
    public final Button debugStartButton;
    public final Button debugSucceedButton;
    public final FontScaleTextView manualButton;
    public final FontScaleTextView okButton;
    public final LocationWizardIconView locationIcon;
    public final FontScaleTextView explainText;
    public final FontScaleTextView stateText;
    /**
     * These are not separate views. Each one points at a view already passed to the constructor
     * and never receives an argument of its own.
     */
    public final View ringPrimary;
    public final View ringSecondary;
    public final View pulseView;

    public LocationWizardBinding(ConstraintLayout rootView, Button debugFailedButton, Button debugStartButton,
                                 Button debugSucceedButton, FontScaleTextView manualButton, FontScaleTextView okButton,
                                 LocationWizardIconView locationIcon, FontScaleTextView explainText,
                                 FontScaleTextView stateText) {
        this.rootView = rootView;
        this.debugFailedButton = debugFailedButton;
        this.debugStartButton = debugStartButton;
        this.debugSucceedButton = debugSucceedButton;
        this.manualButton = manualButton;
        this.okButton = okButton;
        this.locationIcon = locationIcon;
        this.explainText = explainText;
        this.stateText = stateText;
        // ringPrimary and okButton are one object, as are ringSecondary and manualButton, and
        // pulseView and explainText. Changing the scale, alpha or visibility through either name
        // changes the same view.
        this.ringPrimary = okButton;
        this.ringSecondary = manualButton;
        this.pulseView = explainText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
