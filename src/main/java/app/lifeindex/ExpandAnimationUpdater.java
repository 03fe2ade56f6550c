/*
 * Drives the expand transition frame by frame. For a progress value from 0 to 1, it moves and
 * scales the detail icon from the clicked list icon onto its own layout place, fades the detail
 * text views in and fades the list out. Positions are recomputed on every call from the host's
 * currentView and detail icon, so the same code also serves the reversed collapse.
 */
package app.lifeindex;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

import java.util.HashSet;

/**
 * 详情页展开动画
 *
 * @see LifeIndexSceneHelper
 */
public final class ExpandAnimationUpdater extends StaggeredAnimator.Segment {

    /**
     * {@link LifeIndexSceneHelper}对象引用
     */
    public final LifeIndexSceneHelper host;

    /**
     * 被点击的ItemView中央点位置信息
     */
    public final float[] startLocation = new float[2];
    /**
     * 详情页的icon中央点位置信息
     */
    public final float[] endLocation = new float[2];

    /**
     * 构造器
     *
     * @param host {@link LifeIndexSceneHelper}对象引用
     */
    public ExpandAnimationUpdater(LifeIndexSceneHelper host) {
        this.host = host;
    }

    @Override
    public final void applyProgress(float progress) {
        if (host.currentView != null) {
            //获取ItemView的中心位置信息
            LifeIndexSceneHelper.getCenterLocation(host.currentView, startLocation);
            //获取详情页的icon中心位置信息
            LifeIndexSceneHelper.getCenterLocation((AppCompatImageView) host.views.icon, endLocation);

            //详情页icon的初始缩放值, 即ItemView与详情页icon的尺寸比例
            float startSX = (float) host.currentView.getWidth() / ((AppCompatImageView) host.views.icon).getWidth();
            // The start scale is the item-to-detail size ratio, blended linearly to 1. With a 48
            // px item icon and a 96 px detail icon, startSX is 0.5, and at progress 0.5 the scale
            // is 0.75.
            float startSY = (float) host.currentView.getHeight() / ((AppCompatImageView) host.views.icon).getHeight();

            ((AppCompatImageView) host.views.icon).setScaleX((1 - startSX) * progress + startSX);
            ((AppCompatImageView) host.views.icon).setScaleY((1 - startSY) * progress + startSY);

            // getCenterLocation sums getLeft and getTop, which exclude translation, so the
            // translation set below does not feed back into the next frame's endLocation. At
            // progress 0 the icon sits over the item; at 1 it rests in place.
            float offsetX = startLocation[0] - endLocation[0];
            float offsetY = startLocation[1] - endLocation[1];
            ((AppCompatImageView) host.views.icon).setTranslationX(offsetX * (1 - progress));
            ((AppCompatImageView) host.views.icon).setTranslationY(offsetY * (1 - progress));
        } else {
            ((AppCompatImageView) host.views.icon).setScaleX(1);
            ((AppCompatImageView) host.views.icon).setScaleY(1);
            ((AppCompatImageView) host.views.icon).setTranslationX(0);
            ((AppCompatImageView) host.views.icon).setTranslationY(0);
        }

        for (View view : host.hiddenViews) {
            view.setAlpha(progress);
        }

        ((RecyclerView) host.views.recycler).setAlpha(1 - progress);
    }
}
