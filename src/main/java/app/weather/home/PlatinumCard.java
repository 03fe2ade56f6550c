/*
 * Card holder that wires its two clickable areas once, in the constructor, and otherwise only
 * keeps the latest bound WeatherData. The header opens the platinum promotion screen with the same
 * extras that PlatinumPromoteClickListener builds, so both bundles need the same edits to keep the
 * two entry points alike. The body opens a today view for the bound city after requesting an
 * interstitial ad. The card has no update flags and empty change and visibility handlers, so it
 * redraws nothing on its own.
 */
package app.weather.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;

import app.binding.weather.WeatherPageBinding;
import app.weather2.WeatherData;
import ui.preview.PreviewFragment;
import app.util2.ClickGuard;

public final class PlatinumCard extends CardViewHolder {

    public static final int DEFAULT_INDEX;
    public WeatherData cardData;

    static {
        DEFAULT_INDEX = 0;
    }

    public PlatinumCard(WeatherPageBinding binding, MainActivity activity, MainFragment host) {
        super(binding, activity, host);

        ((ConstraintLayout) binding.headerView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both listeners drop taps that ClickGuard reports as coming too quickly after a
                // previous one.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Context context = PlatinumCard.this.activity;
                int defaultValue = PlatinumPromoteActivity.DEFAULT_VALUE;
                Bundle bundle = new Bundle();
                bundle.putString("platinumPkgName", "yong.tools.life.weather.platinum");
                bundle.putInt("bgId", R.drawable.shape_platinum_bg);
                bundle.putBoolean("bgLight", false);
                bundle.putInt("fgId", R.drawable.drawable_platinum_fg);
                bundle.putInt("platinumIcon", R.drawable.drawable_platinum_icon);
                bundle.putString("platinumIconRatio", "311:144");
                bundle.putInt("purchaseBg", R.drawable.shape_platinum_purchase);
                bundle.putInt("backIcon", R.drawable.ic_common_back);
                bundle.putInt("backBg", R.drawable.bg_ripple_round_white);
                Intent intent = new Intent(context, PlatinumPromoteActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        ((ConstraintLayout) binding.bodyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // This reads cardData set by bind, so a body tap before the first bind fails with
                // a NullPointerException. The fragment is built for the city in the most recently
                // bound data.
                PreviewFragment previewFragment = PlatinumCard.this.activity.createTodayFragment(PlatinumCard.this.cardData.cityData.cityId);
                // The ad request is made before the fragment is queued on the activity.
                PromotionFunctionManager.showInterstitialAd(PlatinumCard.this.activity, null, true);
                ((WeatherActivityBase) PlatinumCard.this.activity).enqueueFragment(previewFragment);
            }
        });
    }

    @Override
    public final int getUpdateFlags() {
        // No update flags are reported. onChanged ignores its argument anyway, and bind only
        // stores the data.
        return 0;
    }

    @Override
    public final void onChanged(int state) {
    }

    @Override
    public final void onVisibilityChanged(boolean isShow) {
    }

    @Override
    public final void bind(WeatherData weatherData) {
        this.cardData = weatherData;
    }
}
