/*
 * Offers a radio-dialog settings entry choosing how weather alerts are delivered: as a
 * notification (value 0) or as a dialog (value 1). Dialog delivery depends on overlay permission,
 * so reading the current choice downgrades to notification and rewrites the preference when the
 * permission is not held. Choosing the dialog without the permission calls showDialogSubScene,
 * whose panel can request the permission; a callback saves the choice only when it was granted,
 * and the panel's cancel returns to the radio list.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.weather.ForecastBinding;
import ui.prefs.UiPrefs;
import ui.prefs.UiPrefs.NotiPrefs;
import app.res.StringResources;
import app.util2.ClickGuard;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.util.ArrayList;

public class AlertPushSettingsItem extends RadioDialogEntranceSettingsItem {

    public AlertPushSettingsItem(Context context) {
        super(context);
    }

    public AlertPushSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertPushSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlertPushSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        var prefs = UiPrefs.getPrefs();
        // When the preference has never been written it defaults to true, so dialog mode is
        // assumed until the permission check below.
        if (!prefs.getBoolean("noti.alert.dialog?", true)) {
            // Index 0 and 1 rely on the order built in onCreateSettingsItems.
            return items.get(0);
        } else {
            if (!((BaseFragmentActivity) mActivity).hasOverlayPermission()) {
                // The stored flag is reset so preference and displayed choice agree after the
                // permission was revoked.
                NotiPrefs.setAlertDialog(false);
                return items.get(0);
            } else {
                return items.get(1);
            }
        }
    }

    @Override
    public View getDialogSubScene(LayoutInflater inflater, ViewGroup parent) {

        var root = ForecastBinding.inflate(inflater, parent);

        ((FontScaleTextView) root.messageView).setText(StringResources.app_base_permission_msg_allow_overlay);

        ((FontScaleTextView) root.allowButton).setOnClickListener(
                (v) -> {
                    // Repeated fast taps are ignored so the permission request is not launched
                    // twice.
                    if (ClickGuard.isFastClick())
                        return;
                    ((BaseFragmentActivity) mActivity).requestOverlayPermission(mOverlayPermissionCallback);
                }
        );

        ((FontScaleTextView) root.cancelButton).setOnClickListener(
                (v) -> {
                    if (ClickGuard.isFastClick())
                        return;
                    // Cancel restores the radio list and re-checks the current item, leaving the
                    // preference untouched.
                    showDialogRadioScene();
                    notifyDialogCheckItem();
                });

        return root.getRoot();
    }

    @Override
    public void onApplySettings(RadioItem selectedItem) {
        // Value 1 is the dialog option; it is stored only once overlay permission is held.
        if (selectedItem.value == 1) {
            if (((BaseFragmentActivity) mActivity).hasOverlayPermission()) {
                NotiPrefs.setAlertDialog(true);
            } else {
                showDialogSubScene();
            }
        } else {
            NotiPrefs.setAlertDialog(false);
        }
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> items = new ArrayList<>();
        items.add(new RadioItem(0, getResources().getString(StringResources.w_Settings_alert_with_notification)));
        items.add(new RadioItem(1, getResources().getString(StringResources.w_Settings_alert_with_dialog)));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, RadioItem settings) {
        tvTitle.setText(StringResources.w_Settings_alert_push);
        tvValue.setText(settings.label);
    }

    /**
     * Invoked after the overlay permission request returns; without a grant the preference is left
     * as it was and the radio check is refreshed.
     */
    private final Runnable mOverlayPermissionCallback = new Runnable() {
        @Override
        public void run() {
            if (((BaseFragmentActivity) mActivity).hasOverlayPermission()) {
                NotiPrefs.setAlertDialog(true);
                showDialogRadioScene();
            } else {
                notifyDialogCheckItem();
            }
        }
    };

}
