package app.lifeindex;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.weather.LifeIndexItem;

/**
 * 详情页里RecyclerView的DiffUtil实现
 *
 * @see LifeIndexSceneHelper
 */
public final class ItemDiffCallback extends DiffUtil.Callback {

    /**
     * {@link LifeIndexSceneHelper}对象引用
     */
    public final LifeIndexSceneHelper owner;

    /**
     * 新的Item列表
     */
    public final ArrayList<LifeIndexItem> newItems;

    /**
     * 构造器
     *
     * @param owner    {@link LifeIndexSceneHelper}对象引用
     * @param newItems 新的Item列表
     */
    public ItemDiffCallback(LifeIndexSceneHelper owner, ArrayList<LifeIndexItem> newItems) {
        this.owner = owner;
        this.newItems = newItems;
    }

    /**
     * Identity and content both use equals, so a changed LifeIndexItem is reported as a remove plus
     * insert rather than an in-place change.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(owner.items.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(owner.items.get(oldItemPosition), newItems.get(newItemPosition));
    }

    /**
     * Must be called before owner.items is replaced, because the old size and items are read from
     * it.
     */
    @Override
    public int getOldListSize() {
        return owner.items.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }
}
