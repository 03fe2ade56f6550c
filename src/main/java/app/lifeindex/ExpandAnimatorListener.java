/*
 * Switches view visibility around the expand animation. Before it runs, the clicked item icon is
 * hidden and both the detail views and the list are made visible so the frame updater can
 * cross-fade them. After it ends, only the side matching host.expanded stays shown. expanded is
 * set by the caller before the animator starts or reverses, so here it already holds the target
 * state.
 */
package app.lifeindex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

/**
 * 详情页展开动画 {@link Animator.AnimatorListener Listener} 的代理实现
 * <br>
 * 在动画开始前, 会强制将必要的 View 可见化
 * <br>
 * 在动画结束后, 会按照{@link LifeIndexSceneHelper#expanded}同步View的可见性
 *
 * @see LifeIndexSceneHelper
 */
public final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    /**
     * {@link LifeIndexSceneHelper}对象引用
     */
    public final LifeIndexSceneHelper host;

    /**
     * 代理构造函数
     *
     * @param host {@link LifeIndexSceneHelper}对象引用
     */
    public ExpandAnimatorListener(LifeIndexSceneHelper host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (host.currentView != null) {
            host.currentView.setVisibility(View.INVISIBLE);
        }
        for (View view : host.hiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        ((AppCompatImageView) host.views.icon).setVisibility(View.VISIBLE);
        ((RecyclerView) host.views.recycler).setVisibility(View.VISIBLE);
        //防止动画执行过程中 触发返回键回调
        host.backCallback.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host.currentView != null) {
            host.currentView.setVisibility(View.VISIBLE);
        }
        int visibility = host.expanded ? View.VISIBLE : View.GONE;
        for (View view : host.hiddenViews) {
            view.setVisibility(visibility);
        }
        ((AppCompatImageView) host.views.icon).setVisibility(host.expanded ? View.VISIBLE : View.GONE);
        ((RecyclerView) host.views.recycler).setVisibility(host.expanded ? View.GONE : View.VISIBLE);
        // Back handling is active only while the detail is open, so a back press collapses it
        // instead of leaving the page.
        host.backCallback.setEnabled(host.expanded);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation settles into the same final visibility as a finished one.
        this.onAnimationEnd(animation);
    }
}
