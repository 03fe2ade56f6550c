/*
 * Maps each animator frame to a rotation of the holder's locating icon: the animated fraction from
 * 0 to 1 becomes 0 to 360 degrees, so a fraction of 0.25 gives 90 degrees.
 */
package app.ui.location;

import android.animation.ValueAnimator;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;

public final class LocatingRotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final CityManagementViewHolder holder;

    public LocatingRotationListener(CityManagementViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator v) {
        ((CachedImageView) this.holder.binding.locatingIcon)
                .setRotation(v.getAnimatedFraction() * 360.0f);
    }
}
