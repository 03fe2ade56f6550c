/*
 * Shows and edits the daily push time, stored as an "HH:mm" string under the preference key
 * "push.daily", with null meaning off. Tapping opens a PushTimeDialog whose hour, minute and AM/PM
 * wheels follow the 12- or 24-hour preference and start at the stored time. Confirming saves the
 * time only when overlay permission is held; otherwise a permission panel replaces the dialog
 * content and its grant callback saves it, while clearing stores null. After every save the dialog
 * calls onLoadSettingsInfo, which also runs when the window becomes visible and on unit changes
 * while attached. At most one dialog is referenced, cleared in dismiss and on detach.
 */
package fenvaro.lib.weather.base.base_settings;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.weather.ForecastBinding;
import dialog.BaseDialog;
import binding.WeatherData;
import ui.prefs.UiPrefs;
import ui.prefs.UiPrefs.NotiPrefs;
import ui.prefs.UiPrefs.UnitPrefs;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringResources;
import app.util.AppUtils;
import app.util2.ClickGuard;
import app.util2.FormatUtils;
import views.ViewFinder;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class DailyPushTimeSettingsItem extends EntranceSettingsItem {

    public DailyPushTimeSettingsItem(Context context) {
        super(context);
        init();
    }

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The title set here is copied into the dialog header when the dialog is built.
        mTvTitle.setText(StringResources.w_Settings_daily_push);
        setOnClickListener(
                (v) -> {
                    if (ClickGuard.isFastClick()) return;
                    // The previous dialog is closed first so only one is ever shown; its dismiss
                    // also clears mDialog.
                    if (mDialog != null)
                        mDialog.dismiss();
                    mDialog = new PushTimeDialog(DailyPushTimeSettingsItem.this);
                    mDialog.show();
                });
    }

    /**
     * Parses the stored time with Locale.US so the fixed "HH:mm" form reads the same whatever the
     * display locale.
     */
    private final SimpleDateFormat xmlFormat = new SimpleDateFormat("HH:mm", Locale.US);

    private PushTimeDialog mDialog;

    public static final class PushTimeDialog extends BaseDialog {

        public final DailyPushTimeSettingsItem settingsItem;
        public final WeatherData dialogBinding;
        public final WeatherData wheelBinding;
        public final ForecastBinding overlayBinding;

        @Override
        public final void dismiss() {
            super.dismiss();
            // Only clears the back-reference if it still points here, so dismissing an older
            // dialog does not drop a newer one.
            if (settingsItem.mDialog == this)
                settingsItem.mDialog = null;
        }

        public PushTimeDialog(DailyPushTimeSettingsItem settingsItem) {
            super(settingsItem.mActivity);
            this.settingsItem = settingsItem;

            dialogBinding = WeatherData.inflate(inflater, container);

            LinearLayout contentParent = (LinearLayout) dialogBinding.third;
            // Inflated without attaching and then added explicitly so the parent's layout params
            // are applied.
            View wheelView = inflater.inflate(LayoutIds._base_view_settings_dialog_daily_push, contentParent, false);
            contentParent.addView(wheelView);
            // viewId always holds the id being looked up, so when any lookup returns null the
            // exception at the end names that view.
            int viewId = ResourceIds.base_settings_daily_push_colon;
            FontScaleTextView colonView = (FontScaleTextView) ViewFinder.findChildViewById(viewId, wheelView);
            if (colonView != null) {
                viewId = ResourceIds.base_settings_daily_push_WheelRvView_a;
                WheelRvView amPmWheel = (WheelRvView) ViewFinder.findChildViewById(viewId, wheelView);
                if (amPmWheel != null) {
                    viewId = ResourceIds.base_settings_daily_push_WheelRvView_h;
                    WheelRvView hourWheel = (WheelRvView) ViewFinder.findChildViewById(viewId, wheelView);
                    if (hourWheel != null) {
                        viewId = ResourceIds.base_settings_daily_push_WheelRvView_m;
                        WheelRvView minuteWheel = (WheelRvView) ViewFinder.findChildViewById(viewId, wheelView);
                        if (minuteWheel != null) {
                            // Code below uses second as the AM/PM wheel, third as the hour wheel
                            // and fourth as the minute wheel.
                            wheelBinding = new WeatherData((ConstraintLayout) wheelView, colonView, amPmWheel, hourWheel, minuteWheel, 2);
                            container.addView(dialogBinding.getRoot(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            ((FontScaleTextView) dialogBinding.fourth).setText(settingsItem.mTvTitle.getText());

                            boolean is24HourFormat = UnitPrefs.is24HourFormat();

                            ArrayList<String> hrList = new ArrayList<>();
                            // In 24-hour mode the list is "00".."23", so a wheel index equals the
                            // hour.
                            if (is24HourFormat) {
                                for (int i = 0; i < 24; i++) {
                                    String hr = "" + i;
                                    hrList.add(hr.length() == 1 ? AppUtils.concatTwo("0", hr) : hr);
                                }
                            } else {
                                // In 12-hour mode index 0 shows "12" and indices 1..11 show
                                // "01".."11", so index i stands for hour i before noon or i+12
                                // after.
                                for (int i = 0; i < 12; i++) {
                                    String hr = i == 0 ? "12" : ("" + i);
                                    hrList.add(hr.length() == 1 ? AppUtils.concatTwo("0", hr) : hr);
                                }
                            }
                            ((WheelRvView) wheelBinding.third).setNewData(hrList);

                            ArrayList<String> minList = new ArrayList<>();
                            // Minutes are "00".."59", so the index equals the minute.
                            for (int i = 0; i < 60; i++) {
                                String min = "" + i;
                                minList.add(min.length() == 1 ? AppUtils.concatTwo("0", min) : min);
                            }
                            ((WheelRvView) wheelBinding.fourth).setNewData(minList);

                            ArrayList<String> spList = new ArrayList<>();
                            spList.add("AM");
                            spList.add("PM");
                            ((WheelRvView) wheelBinding.second).setNewData(spList);
                            // The AM/PM wheel is hidden in 24-hour mode but still holds an index,
                            // which the code below sets to 0.
                            if (is24HourFormat)
                                ((WheelRvView) wheelBinding.second).setVisibility(View.GONE);
                            else
                                ((WheelRvView) wheelBinding.second).setVisibility(View.VISIBLE);

                            // 20:00 is used when nothing is stored or parsing fails; if only the
                            // minutes fail, the parsed hour is kept and minutes stay 0.
                            int hr = 20;
                            int min = 0;
                            try {
                                String date = UiPrefs.getPrefs().getString("push.daily", null);
                                if (date == null) {
                                    date = "20:00";
                                }
                                // Fixed positions are read, so "07:45" gives hour 7 and minute 45.
                                hr = Integer.parseInt(date.substring(0, 2));
                                min = Integer.parseInt(date.substring(3, 5));
                            } catch (Exception ignored) {
                            }

                            // Converts to the 12-hour wheel: a stored "20:00" becomes hour index 8
                            // with PM, and "12:30" becomes index 0 (shown "12") with PM.
                            if (!is24HourFormat && hr >= 12) {
                                hr -= 12;
                                ((WheelRvView) wheelBinding.second).setCurrentItem(1);
                            } else {
                                ((WheelRvView) wheelBinding.second).setCurrentItem(0);
                            }
                            ((WheelRvView) wheelBinding.third).setCurrentItem(hr);
                            ((WheelRvView) wheelBinding.fourth).setCurrentItem(min);

                            ((FontScaleTextView) dialogBinding.first).setOnClickListener(
                                    (v) -> {
                                        if (ClickGuard.isFastClick())
                                            return;
                                        // Clearing stores null, which onLoadSettingsInfo shows as
                                        // off.
                                        NotiPrefs.setDailyPush(null);
                                        settingsItem.onLoadSettingsInfo();
                                        dismiss();
                                    });

                            ((FontScaleTextView) dialogBinding.second).setOnClickListener(
                                    (v) -> {
                                        if (ClickGuard.isFastClick())
                                            return;
                                        // Without overlay permission the dialog content is swapped
                                        // for the permission panel; the panel is created further
                                        // down, before any click can reach this listener.
                                        if (((BaseFragmentActivity) settingsItem.mActivity).hasOverlayPermission()) {
                                            // Inside the lambda this is the enclosing
                                            // PushTimeDialog.
                                            saveSelectedTime(this);
                                        } else {
                                            PushTimeDialog.this.overlayBinding.getRoot().setVisibility(View.VISIBLE);
                                            dialogBinding.getRoot().setVisibility(View.GONE);
                                        }
                                    });

                            // The permission panel shares the container and starts hidden; the
                            // confirm and cancel handlers toggle it against the dialog content.
                            overlayBinding = ForecastBinding.inflate(inflater, container);
                            overlayBinding.getRoot().setVisibility(View.GONE);
                            container.addView(overlayBinding.getRoot(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ((FontScaleTextView) overlayBinding.messageView).setText(StringResources.app_base_permission_msg_allow_overlay);

                            ((FontScaleTextView) overlayBinding.allowButton).setOnClickListener(
                                    (v) -> {
                                        // Fast repeat taps are ignored so only one permission
                                        // request is made.
                                        if (ClickGuard.isFastClick())
                                            return;
                                        ((WeatherActivityBase) activity).requestOverlayPermission(overlayPermissionCallback);
                                    }
                            );

                            ((FontScaleTextView) overlayBinding.cancelButton).setOnClickListener(
                                    (v) -> {
                                        if (ClickGuard.isFastClick())
                                            return;
                                        // Cancel returns to the time wheels without saving.
                                        overlayBinding.getRoot().setVisibility(View.GONE);
                                        dialogBinding.getRoot().setVisibility(View.VISIBLE);
                                    });

                            // Animates the swaps between the wheel content and the permission
                            // panel.
                            container.setLayoutTransition(new LayoutTransition());
                            // Returning here skips the exception that is thrown when any required
                            // view was not found.
                            return;
                        }
                    }
                }
            }
            // The resource name of the id that failed goes into the exception message.
            String resourceName = wheelView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Runs after the permission request returns; it saves only on a grant, otherwise the
         * permission panel stays visible.
         */
        public final Runnable overlayPermissionCallback = new Runnable() {
            @Override
            public void run() {
                if (((BaseFragmentActivity) settingsItem.mActivity).hasOverlayPermission()) {
                    saveSelectedTime(PushTimeDialog.this);
                }
            }
        };

        /**
         * Turns wheel indices into a 24-hour "HH:mm" string, saves it, refreshes the entry and
         * closes the dialog.
         */
        public static void saveSelectedTime(PushTimeDialog dialog) {
            int h = ((WheelRvView) dialog.wheelBinding.third).getCurrentItem();
            int min = ((WheelRvView) dialog.wheelBinding.fourth).getCurrentItem();
            int amPmIndex = ((WheelRvView) dialog.wheelBinding.second).getCurrentItem();
            // PM adds 12, so hour index 8 with PM gives 20 and index 0 with PM gives 12.
            if (amPmIndex == 1) {
                h += 12;
            }
            // Out-of-range values fall back to minute 0 and hour 20, matching the dialog's default
            // time.
            if (min < 0 || min > 59) min = 0;
            if (h < 0 || h > 23) h = 20;
            // Hours and minutes are zero-padded to two digits, so hour 7 and minute 5 become
            // "07:05".
            String str = "" + h;
            if (str.length() == 1) {
                str = AppUtils.concatTwo("0", str);
            }
            str += ":";
            String temp = "" + min;
            if (temp.length() == 1) {
                temp = AppUtils.concatTwo("0", temp);
            }
            str += temp;
            NotiPrefs.setDailyPush(str);
            dialog.settingsItem.onLoadSettingsInfo();
            dialog.dismiss();
        }

    }

    /**
     * Shows off and also clears the stored time when there is no stored time or no overlay
     * permission, so a lost permission switches the push off persistently.
     */
    private void onLoadSettingsInfo() {
        String sPushTime = UiPrefs.getPrefs().getString("push.daily", null);
        if (sPushTime == null || !((BaseFragmentActivity) mActivity).hasOverlayPermission()) {
            mTvValue.setText(StringResources.w_common_off);
            NotiPrefs.setDailyPush(null);
            return;
        }
        // Display uses the user's time pattern and locale, while parsing keeps the fixed stored
        // form.
        DateFormat showFormat = new SimpleDateFormat(UnitPrefs.getTimePattern(), FormatUtils.getLocale());
        // Parsing and formatting in the same time zone keep the wall-clock time unchanged, so
        // "20:00" is shown as 20:00 in the chosen pattern.
        showFormat.setTimeZone(xmlFormat.getTimeZone());
        try {
            mTvValue.setText(showFormat.format(Objects.requireNonNull(xmlFormat.parse(sPushTime))));
        } catch (Throwable ignored) {
            // An unparsable stored value is shown as off but, unlike the branch above, the
            // preference is left as it is.
            mTvValue.setText(StringResources.w_common_off);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes the same listener.
        UnitPrefs.addUnitListener(onUnitSettingsChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        UnitPrefs.removeUnitListener(onUnitSettingsChangeListener);
        // Any open dialog is closed so it does not outlive the view it writes back to.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDetachedFromWindow();
    }

    private final UnitPrefs.UnitChangeListener onUnitSettingsChangeListener = new UnitPrefs.UnitChangeListener() {
        @Override
        public void onUnitSettingsChange() {
            // A change of units, such as the 12/24-hour setting, re-formats the displayed time.
            onLoadSettingsInfo();
        }
    };

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reloading whenever the window becomes visible picks up permission changes made in
        // another screen.
        if (visibility == View.VISIBLE) onLoadSettingsInfo();
    }

}
