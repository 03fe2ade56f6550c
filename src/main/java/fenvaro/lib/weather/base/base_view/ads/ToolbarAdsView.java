/*
 * Toolbar slot that centers an inflated gift item and, while attached, plays promotion gifts in
 * its GiftSwitchView. Attaching registers a premium state listener and, if promotion is enabled,
 * schedules setup one second later. Detaching cancels that pending setup, stops playback and
 * unregisters the listener. Between attach and detach, each premium state change either schedules
 * setup again or stops playback. All of this is skipped when the gift view id is not found in the
 * inflated layout.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import android.app.Activity;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import app.res.LayoutIds;
import app.res.ResourceIds;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import gift.GiftClickListener;
import promotion.PreferenceHolder;

public class ToolbarAdsView extends RelativeLayout {
    private GiftSwitchView iv_gift_cover;

    public ToolbarAdsView(Context context) {
        super(context);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Checks its conditions again when it runs, because the Activity may be finishing or the view
     * detached after the delay; a cover that is already playing is left alone instead of being
     * restarted.
     */
    private final Runnable setupToolbarGiftRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() instanceof Activity && isAttachedToWindow()) {
                Activity toolbar = (Activity) getContext();
                GiftSwitchView iv_gift_cover = ToolbarAdsView.this.iv_gift_cover;
                if (toolbar == null || toolbar.isFinishing() || iv_gift_cover == null || iv_gift_cover.isPlaying())
                    return;
                iv_gift_cover.setGift(PreferenceHolder.giftItems);
                iv_gift_cover.play();
                // Installs a new click listener on every successful run, replacing the previous
                // one.
                iv_gift_cover.setOnClickListener(new GiftClickListener(toolbar, iv_gift_cover));
            }
        }
    };

    private void createAdsInternal() {
        // Cancelling first keeps at most one setup pending, and each call restarts the full 1000
        // ms delay.
        removeCallbacks(setupToolbarGiftRunnable);
        postDelayed(setupToolbarGiftRunnable, 1000);
    }

    private void destroyAdsInternal() {
        removeCallbacks(setupToolbarGiftRunnable);
        // Requires iv_gift_cover to be non-null; the attach and detach paths check this before
        // calling.
        iv_gift_cover.stop();
    }

    private final PromotionFunctionManager.OnPremiumStateChangeListener onPremiumStateChangeListener = new PromotionFunctionManager.OnPremiumStateChangeListener() {
        @Override
        public void onPremiumStateChanged() {
            if (PromotionFunctionManager.isPromotionEnabled()) {
                createAdsInternal();
            } else {
                destroyAdsInternal();
            }
        }
    };

    private void init() {
        View child = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_toolbar_gift_item, this, false);
        // RelativeLayout returns its own LayoutParams here, which makes the cast valid and allows
        // addRule.
        LayoutParams params = (LayoutParams) generateDefaultLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(child, params);
        iv_gift_cover = child.findViewById(ResourceIds.iv_gift_cover);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iv_gift_cover != null) {
            // Registration happens only when the gift view exists, which keeps it paired with the
            // removal guarded the same way in onDetachedFromWindow.
            if (PromotionFunctionManager.isPromotionEnabled()) createAdsInternal();
            // The listener is a final field, so the remove call on detach matches this exact
            // instance.
            PromotionFunctionManager.premiumStateChangeListeners.add(onPremiumStateChangeListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iv_gift_cover != null) {
            destroyAdsInternal();
            PromotionFunctionManager.premiumStateChangeListeners.remove(onPremiumStateChangeListener);
        }
    }
}
