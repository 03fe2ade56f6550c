/*
 * Groups the controls of the JMA map web page: its buttons, the loading overlay, six layer rows
 * and two container panels. Each layer row is a ToolbarBinding, so only that class's layer-row
 * fields (icon, title, indicator) apply to it. All fields are final and are taken from constructor
 * arguments by position, so the creator must look every view up and pass it in that order.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class JmaMapWebViewBinding implements ViewBinding {
    public final View root;
    public final AppCompatImageView closeSettingsButton;
    public final AppCompatImageView fullscreenButton;
    public final ConstraintLayout loadingLayout;
    public final AppCompatImageView refreshButton;
    public final AppCompatImageView typeButton;
    /**
     * Six layer rows of one type, one per map layer. Mixing up their order in the constructor call
     * compiles, but it binds each layer to the wrong row.
     */
    public final ToolbarBinding earthquakeType;
    public final ToolbarBinding himawariType;
    public final ToolbarBinding tideType;
    public final ToolbarBinding typhoonType;
    public final ToolbarBinding volcanoType;
    public final ToolbarBinding warningType;
    public final ConstraintLayout divBtn;
    public final ConstraintLayout divSettings;

    /**
     * Most parameters share a type, AppCompatImageView or ToolbarBinding. Swapping two of them
     * still compiles but wires the wrong view, so callers must follow the field order exactly.
     */
    public JmaMapWebViewBinding(View root, AppCompatImageView closeSettingsButton, AppCompatImageView fullscreenButton, ConstraintLayout loadingLayout, AppCompatImageView refreshButton, AppCompatImageView typeButton, ToolbarBinding earthquakeType, ToolbarBinding himawariType, ToolbarBinding tideType, ToolbarBinding typhoonType, ToolbarBinding volcanoType, ToolbarBinding warningType, ConstraintLayout divBtn, ConstraintLayout divSettings) {
        this.root = root;
        this.closeSettingsButton = closeSettingsButton;
        this.fullscreenButton = fullscreenButton;
        this.loadingLayout = loadingLayout;
        this.refreshButton = refreshButton;
        this.typeButton = typeButton;
        this.earthquakeType = earthquakeType;
        this.himawariType = himawariType;
        this.tideType = tideType;
        this.typhoonType = typhoonType;
        this.volcanoType = volcanoType;
        this.warningType = warningType;
        this.divBtn = divBtn;
        this.divSettings = divSettings;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
