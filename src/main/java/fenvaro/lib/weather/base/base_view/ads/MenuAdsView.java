/*
 * Inflates a promotion icon layout once, starting hidden, and refreshes it each time the view is
 * attached. The refresh reads and advances static counters in PreferenceHolder, so every instance
 * in the process shares one alternation and one position in the gift list. On refreshes with an
 * even count, it binds the next gift item in round-robin order to the icon, image and title views.
 * It then pulses the icon with a grow animation followed by a shrink animation. Nothing is done
 * for non-Activity contexts or when promotion is disabled.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.Activity;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import java.util.ArrayList;

import app.res.LayoutIds;
import app.res.ResourceIds;

import gift.GiftItem;
import promotion.PreferenceHolder;
import gift.ScaleRestoreListener;

/**
 * Menu slot that shows a rotating promotion icon, hosted only by a Activity.
 */
public class MenuAdsView extends FrameLayout {
    /**
     * Child views found inside the inflated layout at construction time; refreshPlayIcon passes
     * them to PreferenceHolder.bindGiftItem.
     */
    private View play_icon_root;
    private View play_icon_layout;
    private ImageView play_icon_iv_icon;
    private TextView play_icon_tv_title;

    public MenuAdsView(Context context) {
        super(context);
        init();
    }

    public MenuAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot is false so that the layout can then be added with explicit MATCH_PARENT
        // width and WRAP_CONTENT height.
        play_icon_layout = LayoutInflater.from(getContext()).inflate(
                LayoutIds._base_view_play_icon,
                this,
                false
        );
        play_icon_layout.setVisibility(GONE);
        play_icon_root = play_icon_layout.findViewById(ResourceIds.base_play_icon_root);
        play_icon_iv_icon = play_icon_layout.findViewById(ResourceIds.base_play_icon_iv_icon);
        play_icon_tv_title = play_icon_layout.findViewById(ResourceIds.base_play_icon_tv_title);
        addView(play_icon_layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach counts as one refresh, so re-attaching the same view moves the shared
        // counters forward.
        refreshPlayIcon();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void refreshPlayIcon() {
        // In the layout editor, returns before touching any static promotion state.
        if (isInEditMode()) {
            return;
        }
        // bindGiftItem needs an Activity; a context that only wraps an Activity fails this check,
        // and nothing is shown.
        if (getContext() instanceof Activity) {
            if (PromotionFunctionManager.isPromotionEnabled()) {
                Activity activity = (Activity) getContext();
                View play_icon_root = this.play_icon_root;
                ImageView play_icon_iv_icon = this.play_icon_iv_icon;
                TextView play_icon_tv_title = this.play_icon_tv_title;
                // Post-increment of a counter shared by all instances: counts 0, 2, 4 go on to
                // bind an item, and counts 1, 3 return without change. If two menus attach one
                // after the other, only the first one updates.
                if (PreferenceHolder.refreshCount++ % 2 == 0) {
                    // A missing or empty list hides the icon root and returns before giftIndex is
                    // advanced.
                    if (PreferenceHolder.giftItems == null || PreferenceHolder.giftItems.isEmpty()) {// 没有推广图标
                        play_icon_root.setVisibility(GONE);
                        return;
                    }
                    ArrayList<GiftItem> promotionIcons = PreferenceHolder.giftItems;
                    PreferenceHolder.bindGiftItem(1, activity, play_icon_root, play_icon_iv_icon
                            , play_icon_tv_title, promotionIcons.get(PreferenceHolder.giftIndex++ % promotionIcons.size()));

                    // Grows the icon from 1x to 1.8x around its center in 200 ms; fillAfter holds
                    // the enlarged size once it ends.
                    ScaleAnimation scaleAnimation0 = new ScaleAnimation(1f, 1.8f, 1f, 1.8f
                            , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation0.setDuration(200);
                    scaleAnimation0.setFillAfter(true);

                    ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.8f, 1f, 1.8f, 1f
                            , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation1.setDuration(200);
                    scaleAnimation1.setFillAfter(true);
                    // ScaleRestoreListener receives the icon and the 1.8x to 1x animation, which
                    // is built to bring the icon back down.
                    scaleAnimation0.setAnimationListener(new ScaleRestoreListener(play_icon_iv_icon, scaleAnimation1));
                    play_icon_iv_icon.startAnimation(scaleAnimation0);
                }
            }
        }
    }

}
