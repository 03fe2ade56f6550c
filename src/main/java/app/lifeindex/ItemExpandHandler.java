/*
 * Opens the detail for a tapped list row. When the page is collapsed, idle and attached, it marks
 * the page expanded and fills the detail icon and texts from the LifeIndexItem that
 * onBindViewHolder stored in holder.tag. It then records the row's icon as the animation start and
 * starts the expand animation.
 */
package app.lifeindex;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

import app.weather.LifeIndexItem;

import cn.qhonor.ntdqzbthz.R;

/**
 * RecyclerView的ItemView点击事件具体实现
 *
 * @see LifeIndexSceneHelper
 */
public final class ItemExpandHandler implements ItemViewHolder.OnItemClickListener {

    /**
     * {@link LifeIndexSceneHelper.ItemAdapter}对象引用
     */
    public final LifeIndexSceneHelper.ItemAdapter adapter;

    /**
     * 构造器
     *
     * @param adapter {@link LifeIndexSceneHelper.ItemAdapter}对象引用
     */
    public ItemExpandHandler(LifeIndexSceneHelper.ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(ItemViewHolder holder) {
        LifeIndexSceneHelper owner = adapter.owner;
        if (!owner.expanded && !owner.animator.animator.isRunning() && owner.attached) {
            // expanded is set before the animator starts so that
            // ExpandAnimatorListener.onAnimationEnd sees the opened state.
            owner.expanded = true;
            LifeIndexItem lifeIndex = (LifeIndexItem) holder.tag;
            ((AppCompatImageView) owner.views.icon).setImageResource(lifeIndex.iconRes);
            owner.views.key.setText(lifeIndex.name);
            owner.views.value.setText(lifeIndex.category);
            owner.views.desc.setText(lifeIndex.text);
            ((RecyclerView) owner.views.recycler).stopScroll();

            // Restores the previously recorded start icon before replacing it, so no earlier row
            // is left hidden.
            if (owner.currentView != null) {
                owner.currentView.setVisibility(View.VISIBLE);
            }

            owner.currentView = holder.findView(R.id.base_view_life_index_item_iv_icon);
            owner.animator.animator.start();
        }
    }
}
