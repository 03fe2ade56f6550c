/*
 * Refreshes the promotion badge on the host activity whenever new promotion data arrives. update
 * stores the list in PreferenceHolder, reads back the count, and then shows or hides the promotion
 * icon and the count label; nothing happens when the host has no activity.
 */
package fenvaro.lib.weather.base.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.qhonor.ntdqzbthz.R;

import java.util.ArrayList;

import app.promotion.BadgeListener;
import promotion.PreferenceHolder;

public final class PromotionBadgeUpdater implements BadgeListener {
    public final PromotionFunctionManager.LocalLifecycleEventObserver host;

    public PromotionBadgeUpdater(PromotionFunctionManager.LocalLifecycleEventObserver host) {
        this.host = host;
    }

    @Override
    public void update(ArrayList obtainInstances) {
        //更新红点
        if (host.activity != null) {
            PreferenceHolder.setPromotions(obtainInstances);
            AppCompatActivity act = host.activity;
            try {
                TextView newCount = act.findViewById(R.id.newcount_tv);
                int count = PreferenceHolder.getPromotionCount();
                if (count > 0) {
                    act.findViewById(R.id.promotion_icon).setVisibility(View.VISIBLE);
                    // Counts above 9 get the other background and 9sp text, and counts 1 to 9 get
                    // 11sp text; for example 12 takes this branch and 5 takes the else branch.
                    if (count > 9) {
                        newCount.setBackgroundResource(R.drawable.newcount_bg_little);
                        newCount.setText(""+count);
                        newCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    } else {
                        newCount.setBackgroundResource(R.drawable.newcount_bg);
                        newCount.setText(""+count);
                        newCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    }
                    newCount.setVisibility(View.VISIBLE);
                    newCount.startAnimation(AnimationUtils.loadAnimation(act, R.anim.newcount_in));
                } else {
                    // With a count of zero or less only the icon is hidden; the count label keeps
                    // whatever visibility it had.
                    act.findViewById(R.id.promotion_icon).setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }
}
