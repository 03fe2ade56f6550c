package gift;

import android.view.View;
import android.view.animation.Animation;

/** Stand-in for the promotion SDK's icon bounce: when the first scale ends, the second one runs. */
public final class ScaleRestoreListener implements Animation.AnimationListener {
    public final View view;
    public final Animation next;

    public ScaleRestoreListener(View view, Animation next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
