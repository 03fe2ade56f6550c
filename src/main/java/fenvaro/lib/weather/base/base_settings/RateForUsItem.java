/*
 * A settings row that opens the app's market page through PromotionFunctionManager when tapped,
 * with a fixed title and no value text.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.app.Activity;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import app.util2.ClickGuard;

import app.res.StringResources;

public class RateForUsItem extends EntranceSettingsItem {
    public RateForUsItem(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this after super, so every creation path gets the same title and
     * handler.
     */
    private void init() {
        setText(StringResources.w_Settings_RateThisApp, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Ignores the tap when ClickGuard.isFastClick() is true, the same guard the radio
                // dialog rows use.
                if (ClickGuard.isFastClick()) return;
                // Fails with ClassCastException unless the view's context is a Activity.
                PromotionFunctionManager.openMarketPage((Activity) getContext());
            }
        });
    }

    public RateForUsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateForUsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RateForUsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
