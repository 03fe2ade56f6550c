/*
 * Shows a settings row that summarises the daily temperature-change reminder and opens a two-wheel
 * dialog to edit it. The row and the dialog both read the thresholds from
 * UiPrefs.NotiPrefs.onDailyPush(), with index 0 for the rise and index 1 for the drop. The dialog
 * either clears both thresholds or saves the wheel positions, then calls back into the row to
 * refresh its summary. The two share mDialog, so only one dialog is tracked at a time, and it is
 * dismissed when the row leaves the window.
 */
package fenvaro.lib.weather.base.base_settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringResources;

import app.util.AppUtils;

import dialog.BaseDialog;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.util.ArrayList;

import app.util2.ClickGuard;

import binding.WeatherData;

import toolbar.ToolbarBinding;

import ui.prefs.UiPrefs;

public class TempRemindSettingsItem extends EntranceSettingsItem {
    /**
     * Holds the dialog opened from this row, or null; it is cleared both by onDetachedFromWindow
     * and by TempRemindDialog.dismiss.
     */
    private TempRemindDialog mDialog;

    public TempRemindSettingsItem(Context context) {
        super(context);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor and relies on mTvTitle and mTvValue already existing, so the
     * summary is filled in before the row first draws.
     */
    private void init() {
        mTvTitle.setText(StringResources.w_Settings_notification_temp_remind);

        onLoadSettingsInfo();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps and dismisses any earlier dialog before replacing the
                // reference, so dialogs never stack.
                if (ClickGuard.isFastClick()) return;
                if (mDialog != null) mDialog.dismiss();
                mDialog = new TempRemindDialog(TempRemindSettingsItem.this);
                mDialog.show();
            }
        });
    }

    /**
     * Also called by the dialog after each save. {3, 5} gives "+3°", then " / ", then "-5°"; {3,
     * 0} gives only "+3°"; {0, 5} gives only "-5°", because the separator is added only after a
     * rise part.
     */
    private void onLoadSettingsInfo() {
        // a threshold of 0 means that direction is switched off
        int[] remindThresholds = UiPrefs.NotiPrefs.onDailyPush();
        int higherThresholds = remindThresholds[0];
        int lowerThresholds = remindThresholds[1];
        String hint = "";

        if (higherThresholds > 0) {
            hint = "+" + higherThresholds + "°";
        }
        if (lowerThresholds > 0) {
            if (hint.length() > 0) hint = AppUtils.concatTwo(hint, " / ");
            hint = hint + "-" + lowerThresholds + "°";
        }

        // When both directions are off the hint is still empty, so the localized off text is shown
        // instead.
        if (hint.length() == 0) hint = getResources().getString(StringResources.w_common_off);
        mTvValue.setText(hint);
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes a still-open dialog before the superclass teardown, so the dialog never outlives
        // the row it refreshes.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDetachedFromWindow();
    }

    public static final class TempRemindDialog extends BaseDialog {
        public final TempRemindSettingsItem settingsItem;
        public ToolbarBinding binding;

        @SuppressLint("SetTextI18n")
        public TempRemindDialog(@NonNull TempRemindSettingsItem settingsItem) {
            super(settingsItem.mActivity);

            this.settingsItem = settingsItem;
            final WeatherData dialogBinding = WeatherData.inflate(inflater, container);

            final View view = inflater.inflate(LayoutIds._base_view_settings_dialog_temp_remind, (LinearLayout) dialogBinding.third, false);
            ((LinearLayout) dialogBinding.third).addView(view);

            // every required child view must exist; the first missing one is reported by its resource name
            int missingId = ResourceIds.base_settings_temp_remind_colon;
            FontScaleTextView colonView = (FontScaleTextView) ViewFinder.findChildViewById(missingId, view);
            WheelRvView colderView = null;
            WheelRvView warmerView = null;
            if (colonView != null) {
                missingId = ResourceIds.base_settings_temp_remind_WheelRvView_colder;
                colderView = (WheelRvView) ViewFinder.findChildViewById(missingId, view);
                if (colderView != null) {
                    missingId = ResourceIds.base_settings_temp_remind_WheelRvView_warmer;
                    warmerView = (WheelRvView) ViewFinder.findChildViewById(missingId, view);
                }
            }
            // warmerView is looked up only after both earlier lookups succeed, so this one check
            // covers all three views, and missingId still holds the ID that failed.
            if (warmerView == null) {
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            binding = new ToolbarBinding((ConstraintLayout) view, colonView, colderView, warmerView, 7);
            container.addView(dialogBinding.getRoot(), -1, -2);

            ((FontScaleTextView) dialogBinding.fourth).setText(settingsItem.mTvTitle.getText());

            // The list index equals the threshold in degrees, so index 0 is the "--" off entry and
            // index 25 is "+25°". The drop wheel below uses the same layout with "-" labels.
            ArrayList<String> datas = new ArrayList<>();
            for (int i = 0; i <= 25; i++) {
                if (i == 0) {
                    datas.add("--");
                } else {
                    datas.add("+" + i + "°");
                }
            }
            ((WheelRvView) binding.third).setNewData(datas);

            @SuppressLint("SetTextI18n") ArrayList<String> datas2 = new ArrayList<>();
            for (int i = 0; i <= 25; i++) {
                if (i == 0) {
                    datas2.add("--");
                } else {
                    datas2.add("-" + i + "°");
                }
            }
            ((WheelRvView) binding.second).setNewData(datas2);

            // Because index equals degrees, the stored thresholds work directly as wheel
            // positions; for example, {3, 5} selects "+3°" and "-5°".
            int[] currentValues = UiPrefs.NotiPrefs.onDailyPush();
            ((WheelRvView) binding.third).setCurrentItem(currentValues[0]);
            ((WheelRvView) binding.second).setCurrentItem(currentValues[1]);

            ((FontScaleTextView) dialogBinding.first).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull final View v) {
                    if (ClickGuard.isFastClick()) return;
                    UiPrefs.NotiPrefs.setTempThresholds(0, 0);
                    settingsItem.onLoadSettingsInfo();
                    dismiss();
                }
            });

            ((FontScaleTextView) dialogBinding.second).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull final View v) {
                    if (ClickGuard.isFastClick()) return;
                    // The rise goes in first and the drop second, matching the order of the reset
                    // call above; a wheel left on "--" stores 0 and turns that direction off.
                    final int posEnd = ((WheelRvView) binding.third).getCurrentItem();
                    final int posStart = ((WheelRvView) binding.second).getCurrentItem();
                    UiPrefs.NotiPrefs.setTempThresholds(posEnd, posStart);
                    settingsItem.onLoadSettingsInfo();
                    dismiss();
                }
            });
        }

        @Override
        public final void dismiss() {
            super.dismiss();
            // Clears the row's reference only if it still points at this dialog, so a late dismiss
            // of a replaced dialog cannot drop the newer one.
            if (settingsItem.mDialog == this) settingsItem.mDialog = null;
        }
    }
}
