/*
 * Shows four unit rows (temperature, wind speed, precipitation, time format) plus Metric, English
 * and OK buttons. Each row is a SettingOption whose click writes a UiPrefs value. The unit
 * listener, active between startListening and stopListening, posts refreshSelections, which moves
 * each row's radio and animates the preset buttons to match the stored preferences. buildOptions
 * rebuilds the wind and precipitation rows from the current units, so their second label follows
 * them.
 */
package app.weather.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.weather.ForecastBinding;
import app.binding.weather.WizardSettingsBinding;

import cn.qhonor.ntdqzbthz.R;

import androidx.core.content.ContextCompat;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TrackRadioViewCorners;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import dialog.BaseDialog;
import ui.prefs.UiPrefs;
import app.util2.ClickGuard;
import views.ViewFinder;

public final class WizardSettingsDialog extends BaseDialog {
    public final WizardSettingsBinding binding;
    /**
     * Selected state the Metric button last showed; refreshSelections passes it to
     * animateSelection so the button animates only when the state flips. Because it starts true, a
     * first refresh with metric prefs leaves the button as is, while any other prefs animate it to
     * unselected.
     */
    public boolean temperatureSelected = true;
    /**
     * Same for the English button, starting false, so a first refresh animates it only when the
     * imperial preset is stored.
     */
    public boolean precipitationSelected = false;
    /**
     * Read once from the application instance when the dialog is created.
     */
    public final boolean is24HourFormat = DateFormat.is24HourFormat(WeatherAppBase.instance);
    public final UiPrefs.UnitPrefs.UnitChangeListener unitListener = new UiPrefs.UnitPrefs.UnitChangeListener() {
        @Override
        public void onUnitSettingsChange() {
            // Removing a pending refresh before posting collapses several unit changes that arrive
            // before the next main-loop pass into one refreshSelections call.
            binding.getRoot().removeCallbacks(refreshTask);
            binding.getRoot().post(refreshTask);
        }
    };
    public final Runnable refreshTask = this::refreshSelections;

    public abstract static class SettingOption {
        public final ForecastBinding binding;
        /**
         * Starts at -1, which no shown getSelectedIndex returns, so the first applySelection
         * always moves the radio.
         */
        public int selectedIndex = -1;

        public SettingOption(ForecastBinding binding, int iconRes, int labelRes, String label1, String label2) {
            this.binding = binding;
            ((CachedImageView) this.binding.icon).setImageResource(iconRes);
            ((MarqueeTextView) this.binding.container).setText(labelRes);
            ((FontScaleTextView) this.binding.label1).setText(label1);
            ((FontScaleTextView) this.binding.label2).setText(label2);
            ((TrackRadioViewCorners) this.binding.radio).setColor(0xFF3366EB, 0xFFCBCCCD);
            // The whole row is the click target; fast repeated taps filtered by ClickGuard are
            // dropped before onItemClick writes a preference.
            this.binding.getRoot().setOnClickListener(view -> {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                onItemClick();
            });
        }

        public abstract void onItemClick();

        public abstract int getSelectedIndex();

        public static void applySelection(SettingOption option) {
            int targetIndex = option.getSelectedIndex();
            if (targetIndex != option.selectedIndex) {
                ((TrackRadioViewCorners) option.binding.radio).setCurrentItem(targetIndex, 2);
                animateTextColor((FontScaleTextView) option.binding.label1);
                animateTextColor((FontScaleTextView) option.binding.label2);
                option.selectedIndex = targetIndex;
            }
        }

        public static void animateTextColor(FontScaleTextView textView) {
            // ofArgb interpolates the color in ARGB space through setTextColor; setAutoCancel
            // cancels an animator still running on the same target and property.
            ObjectAnimator animator = ObjectAnimator.ofArgb(textView, "textColor", textView.getCurrentTextColor(), 0xFFFFFFFF);
            animator.setAutoCancel(true);
            animator.setDuration(250);
            animator.start();
        }
    }

    public TemperatureOption temperatureOption;
    public WindOption windOption;
    public PrecipitationOption precipitationOption;
    /**
     * Typed as the base class because it may hold either the anonymous system-match option or a
     * TimeFormatOption.
     */
    public SettingOption timeOption;

    public WizardSettingsDialog(WeatherActivityBase activity) {
        super(activity);
        View root = inflater.inflate(R.layout.dialog_wizard_settings, container, false);
        // The layout is inflated against the inherited container without attaching, then added by
        // hand.
        container.addView(root);
        FontScaleTextView btnEnglish = (FontScaleTextView) requireView(R.id.dialog_wizard_btn_english, root);
        FontScaleTextView btnMetric = (FontScaleTextView) requireView(R.id.dialog_wizard_btn_metric, root);
        FontScaleTextView btnOk = (FontScaleTextView) requireView(R.id.dialog_wizard_btn_ok, root);
        LinearLayout itemsLayout = (LinearLayout) requireView(R.id.dialog_wizard_div_items, root);
        requireView(R.id.dialog_wizard_iv_title_background, root);
        ForecastBinding precipitationRadio = ForecastBinding.bind(requireView(R.id.dialog_wizard_radio_prec, root));
        ForecastBinding temperatureRadio = ForecastBinding.bind(requireView(R.id.dialog_wizard_radio_temp_unit, root));
        ForecastBinding timeFormatRadio = ForecastBinding.bind(requireView(R.id.dialog_wizard_radio_time_format, root));
        ForecastBinding windRadio = ForecastBinding.bind(requireView(R.id.dialog_wizard_radio_wind, root));
        FontScaleTextView titleText = (FontScaleTextView) requireView(R.id.dialog_wizard_tv_title, root);
        binding = new WizardSettingsBinding((ConstraintLayout) root, btnEnglish, btnMetric, btnOk, itemsLayout,
                precipitationRadio, temperatureRadio, timeFormatRadio, windRadio, titleText);
        btnOk.setOnClickListener(new OkClickListener(this));
        // The regexes drop a space plus everything from the first ASCII opening parenthesis to the
        // last closing one, and anything between full-width parentheses, so a label like 'Units
        // (a, b)' becomes 'Units'.
        btnMetric.setText(((Context) this.activity).getString(R.string.w_Settings_MetricUnits)
                .replaceAll(" \\(.*\\)", "")
                .replaceAll("（.*）", ""));
        btnMetric.setOnClickListener(new MetricUnitsClickListener(this));

        btnEnglish.setText(((Context) this.activity).getString(R.string.w_Settings_EnglishUnits)
                .replaceAll(" \\(.*\\)", "")
                .replaceAll("（.*）", ""));
        btnEnglish.setOnClickListener(new ToggleClickListener());

        // buildOptions must run before refreshSelections, which dereferences all four option
        // fields.
        buildOptions();
        refreshSelections();
    }

    // Looks up a required child view, failing the same way generated view bindings do.
    public static View requireView(int id, View root) {
        View view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void startListening() {
        super.startListening();
        // The listener is registered only between startListening and stopListening, so unit
        // changes outside that span trigger no refresh.
        UiPrefs.UnitPrefs.addUnitListener(this.unitListener);
    }

    @Override
    public final void stopListening() {
        super.stopListening();
        UiPrefs.UnitPrefs.removeUnitListener(this.unitListener);
    }

    public final void refreshSelections() {
        SettingOption.applySelection(temperatureOption);
        SettingOption.applySelection(windOption);
        SettingOption.applySelection(precipitationOption);
        SettingOption.applySelection(timeOption);
        // The metric preset is Celsius with speed and precipitation unit 0, the values
        // MetricUnitsClickListener writes. Any mix that matches neither this nor the imperial
        // preset below leaves both buttons unselected.
        boolean metricSelected = UiPrefs.UnitPrefs.isCelsius()
                && UiPrefs.UnitPrefs.getSpeedUnit() == 0
                && UiPrefs.UnitPrefs.getPrecipitationUnit() == 0;
        // The previous state goes in as the third argument, so animateSelection acts only on a
        // change; the field is updated afterwards.
        animateSelection((FontScaleTextView) binding.btnMetric, metricSelected, temperatureSelected);
        temperatureSelected = metricSelected;

        boolean imperialSelected = !UiPrefs.UnitPrefs.isCelsius()
                && UiPrefs.UnitPrefs.getSpeedUnit() == 1
                && UiPrefs.UnitPrefs.getPrecipitationUnit() == 1;
        animateSelection((FontScaleTextView) binding.btnEnglish, imperialSelected, precipitationSelected);
        precipitationSelected = imperialSelected;
    }

    public final void buildOptions() {
        // The temperature and time rows are created once, but the wind and precipitation rows are
        // rebuilt on every call. Each rebuild reassigns labels and the click listener on the same
        // views and restarts selectedIndex at -1, so the next applySelection re-sets the radio.
        if (temperatureOption == null) {
            temperatureOption = new TemperatureOption((ForecastBinding) binding.temperatureRadio);
        }
        String windSuffix;
        int windIndex;
        // Speed unit 3 maps to 'kt' and 2 to 'ms'; every other value, including 1, maps to 'kmh'
        // with index 0. The index is the unit value the row's second position stands for.
        switch (UiPrefs.UnitPrefs.getSpeedUnit()) {
            case 3:
                windSuffix = "kt";
                windIndex = 3;
                break;
            case 2:
                windSuffix = "ms";
                windIndex = 2;
                break;
            default:
                windSuffix = "kmh";
                windIndex = 0;
        }
        windOption = new WindOption((ForecastBinding) binding.windRadio, windSuffix, windIndex);

        String precipSuffix;
        int precipIndex;
        // Precipitation unit 2 maps to 'cm'; any other value maps to 'mm' with index 0.
        if (UiPrefs.UnitPrefs.getPrecipitationUnit() == 2) {
            precipSuffix = "cm";
            precipIndex = 2;
        } else {
            precipSuffix = "mm";
            precipIndex = 0;
        }
        precipitationOption = new PrecipitationOption((ForecastBinding) binding.precipitationRadio, precipSuffix, precipIndex);

        // The time row's kind is fixed by the format stored when it is first built: 0 gives the
        // anonymous row, and any other value gives a TimeFormatOption.
        if (timeOption == null) {
            if (UiPrefs.UnitPrefs.getTimeFormat() == 0) {
                timeOption = new SettingOption((ForecastBinding) binding.timeFormatRadio,
                        R.drawable.ic_ac_wizard_setting_dialog_time,
                        R.string.w_Settings_time_format,
                        is24HourFormat ? "12h" : "24h",
                        ((Context) activity).getString(R.string.w_Settings_MatchSystem_Auto)) {
                    @Override
                    public final int getSelectedIndex() {
                        return UiPrefs.UnitPrefs.getTimeFormat() == 0 ? 1 : 0;
                    }

                    @Override
                    public final void onItemClick() {
                        // Leaving 0 stores 2 when the system uses 24-hour time and 1 otherwise,
                        // and any non-zero value goes back to 0. With a 24-hour system, the first
                        // label reads '12h' and a click stores 2.
                        UiPrefs.UnitPrefs.setTimeFormat(UiPrefs.UnitPrefs.getTimeFormat() == 0
                                ? (is24HourFormat ? 2 : 1) : 0);
                    }
                };
            } else {
                timeOption = new TimeFormatOption((ForecastBinding) binding.timeFormatRadio);
            }
        }
    }

    public final void animateSelection(FontScaleTextView textView, boolean isSelected, boolean animate) {
        // The third parameter carries the previously shown state despite its name; nothing happens
        // when it equals isSelected.
        if (isSelected != animate) {
            int targetBgRes = isSelected ? R.drawable.shape_dialog_wizard_btn_selected_bg : R.drawable.shape_dialog_wizard_btn_unselected_bg;
            int startBgRes = isSelected ? R.drawable.shape_dialog_wizard_btn_unselected_bg : R.drawable.shape_dialog_wizard_btn_selected_bg;
            // The background cross-fades from the opposite shape to the target one over 250 ms,
            // while the text color animates to the selected blue or to translucent white.
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{
                            ContextCompat.getDrawable(activity, startBgRes),
                            ContextCompat.getDrawable(activity, targetBgRes)
                    });
            textView.setBackground(transition);
            transition.startTransition(250);
            transition.setCrossFadeEnabled(true);
            ObjectAnimator textAnim = ObjectAnimator.ofArgb(
                    textView,
                    "textColor",
                    textView.getCurrentTextColor(),
                    isSelected ? 0xFF407EFF : 0xAAFFFFFF
            );
            textAnim.setAutoCancel(true);
            textAnim.setDuration(250);
            textAnim.start();
        }
    }

    public static final class TemperatureOption extends SettingOption {
        public TemperatureOption(ForecastBinding binding) {
            super(binding, R.drawable.ic_ac_wizard_setting_dialog_temperature, R.string.w_Settings_Temperature, "F", "C");
        }

        @Override
        public final void onItemClick() {
            // Each click flips Celsius, and the next refresh moves the radio between positions 0
            // and 1 to match.
            UiPrefs.UnitPrefs.setCelsius(!UiPrefs.UnitPrefs.isCelsius());
        }

        @Override
        public final int getSelectedIndex() {
            return UiPrefs.UnitPrefs.isCelsius() ? 1 : 0;
        }
    }

    public static final class WindOption extends SettingOption {
        public final int targetIndex;

        public WindOption(ForecastBinding binding, String label2, int index) {
            super(binding, R.drawable.ic_ac_wizard_setting_dialog_wind, R.string.w_Settings_WindSpeed, "mph", label2);
            targetIndex = index;
        }

        @Override
        public final void onItemClick() {
            // When the stored speed is the row's own unit, a click stores 1, the 'mph' side; any
            // other value makes it store targetIndex. With targetIndex 3, a click at 3 stores 1,
            // and the next click stores 3.
            UiPrefs.UnitPrefs.setSpeedUnit(UiPrefs.UnitPrefs.getSpeedUnit() == targetIndex ? 1 : targetIndex);
        }

        @Override
        public final int getSelectedIndex() {
            return UiPrefs.UnitPrefs.getSpeedUnit() == targetIndex ? 1 : 0;
        }
    }

    public static final class PrecipitationOption extends SettingOption {
        public final int targetIndex;

        public PrecipitationOption(ForecastBinding binding, String label2, int index) {
            super(binding, R.drawable.ic_ac_wizard_setting_dialog_precipitation, R.string.w_Settings_Precipitation, "inch", label2);
            targetIndex = index;
        }

        @Override
        public final void onItemClick() {
            // Same toggle as WindOption: when the stored value matches targetIndex, a click stores
            // 1, the 'inch' side; otherwise it stores targetIndex.
            UiPrefs.UnitPrefs.setPrecipitationUnit(UiPrefs.UnitPrefs.getPrecipitationUnit() == targetIndex ? 1 : targetIndex);
        }

        @Override
        public final int getSelectedIndex() {
            return UiPrefs.UnitPrefs.getPrecipitationUnit() == targetIndex ? 1 : 0;
        }
    }

    public static final class TimeFormatOption extends SettingOption {
        public TimeFormatOption(ForecastBinding binding) {
            super(binding, R.drawable.ic_ac_wizard_setting_dialog_time, R.string.w_Settings_time_format, "12h", "24h");
        }

        @Override
        public final void onItemClick() {
            // Format 1 goes to 2, and any other value, 2 included, goes to 1; position 1 is shown
            // only for format 1.
            UiPrefs.UnitPrefs.setTimeFormat(UiPrefs.UnitPrefs.getTimeFormat() == 1 ? 2 : 1);
        }

        @Override
        public final int getSelectedIndex() {
            return UiPrefs.UnitPrefs.getTimeFormat() == 1 ? 1 : 0;
        }
    }
}
