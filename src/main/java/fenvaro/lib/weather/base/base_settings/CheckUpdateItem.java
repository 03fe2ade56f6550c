/*
 * Adds a settings entry that, when tapped, asks UpdateManager to run an in-app update check
 * against the hosting activity. Every constructor calls init, so the label and click listener are
 * set whichever inflation path created the view.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.res.StringResources;
import app.util2.ClickGuard;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import net.fenvaro.android.xmlparser.update.UpdateManager;

public class CheckUpdateItem extends EntranceSettingsItem {

    public CheckUpdateItem(Context context) {
        super(context);
        init();
    }

    public CheckUpdateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckUpdateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CheckUpdateItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setText(StringResources.w_Settings_CheckForUpdate, null);
        setOnClickListener(onClickListener);
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignoring rapid repeat taps stops several update checks from being started at once.
            if (ClickGuard.isFastClick())
                return;

            WeatherActivityBase activity = mActivity;
            WeatherAppBase application = PromotionFunctionManager.appInstance;
            // A fresh UpdateManager is created on each tap.
            new UpdateManager().checkInAppUpdate(activity);
        }
    };

}
