/*
 * Opens the platinum promotion screen from the host fragment's activity. It passes a package name,
 * drawable ids, an icon ratio and a background flag as intent extras. The bundle matches the one
 * PlatinumCard's header builds, so both must be edited together to keep the two entry points
 * alike.
 */
package app.weather.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;

import app.util2.ClickGuard;

public final class PlatinumPromoteClickListener implements View.OnClickListener {

    public final MainFragment host;

    public PlatinumPromoteClickListener(MainFragment mainFragment) {
        this.host = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Taps that ClickGuard reports as coming too quickly return before any intent is built.
        if (ClickGuard.isFastClick()) {
            return;
        }
        MainFragment mainFragment = this.host;
        int defaultIndex = MainFragment.DEFAULT_INDEX;
        Context context = mainFragment.activity;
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
        // The intent is started through the host's activity field, so that field must be set when
        // the click arrives.
        context.startActivity(intent);
    }
}
