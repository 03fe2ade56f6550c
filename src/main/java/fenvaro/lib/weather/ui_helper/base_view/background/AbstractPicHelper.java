/*
 * Loads scene background pictures through Glide and cross-fades them. applyPic starts a load for a
 * scene into a fresh TransitionTarget that links to the target before it. Each target's animator
 * raises its fraction from 0 to 1 and posts invalidateView on the main thread, while
 * drawTransition paints the chain oldest first, so the new picture fades in over the old one. When
 * a fade ends, the older target is cleared from Glide. Loads are ignored while attached is false.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import s3.e_2;

/**
 * Glide加载图片
 */
public abstract class AbstractPicHelper extends BackgroundPicManager {

    public static final int ZERO = 0;

    /**
     * Per-scene fallback drawable resource ids, keyed by scene id.
     */
    public final SparseIntArray sceneDrawableIds = new SparseIntArray();

    /**
     * Application context, used for every Glide request and target here instead of the context
     * passed in.
     */
    public final Context appContext2;

    @Override
    public final void applyPic(int originId, String url) {
        // Loading stays off until the owning view's ON_CREATE sets attached.
        if (!attached) {
            return;
        }
        final int newId;
        // A scene with an entry uses its own drawable id; an unmapped scene gets placeholderId.
        newId = sceneDrawableIds.get(originId, placeholderId);
        // The new target keeps the current one as previousTarget, so drawTransition can paint the
        // old picture underneath while the new one fades in; the old one is released when the fade
        // ends.
        transitionTarget = new TransitionTarget(this, appContext2, transitionTarget);
        RequestManager placeholderManager = Glide.with(appContext2);
        Integer drawableId = newId;
        RequestBuilder<Drawable> drawableRequest =
                new RequestBuilder<>(placeholderManager.e, placeholderManager, Drawable.class, placeholderManager.f);
        final RequestBuilder<Drawable> placeholderRequestBuilder =
                (RequestBuilder<Drawable>) drawableRequest.y(drawableRequest.F(drawableId)).f(placeholderId);
        RequestManager requestManager = Glide.with(appContext2);
        RequestBuilder<Drawable> urlRequest =
                new RequestBuilder<>(requestManager.e, requestManager, Drawable.class, requestManager.f)
                        .F(url)
                        .B(placeholderRequestBuilder);
        urlRequest.E(transitionTarget, null, urlRequest, e_2.a);
    }

    /**
     * Runs on the main thread once per fade step; the subclass redraws its view.
     */
    public abstract void invalidateView();

    /**
     * Newest link of the fade chain; null until applyPic or the view's ON_CREATE sets it, and null
     * again after ON_DESTROY.
     */
    public TransitionTarget transitionTarget;

    /**
     * Recursion paints previous targets first, so the newest lands on top; a null target ends the
     * chain.
     */
    public static void drawTransition(TransitionTarget target, Canvas canvas, Rect rect) {
        if (target == null || canvas == null || rect == null) {
            return;
        }
        drawTransition(target.previousTarget, canvas, rect);
        if (target.currentDrawable != null) {
            if (target.currentDrawable instanceof BitmapDrawable) {
                int vw = rect.width();
                int vh = rect.height();

                int pw = target.currentDrawable.getIntrinsicWidth();
                int ph = target.currentDrawable.getIntrinsicHeight();
                //有效绘制范围 在非gif的情况下
                if ((float) vw / vh > (float) pw / ph) {
                    float mhh = vh / 2.0F;
                    float dhh = (float) vw / pw * ph / 2.0F;
                    target.currentDrawable.setBounds(0, (int) (mhh - dhh), vw, (int) (mhh + dhh));
                } else {
                    float dw = (float) vh / ph * pw;
                    target.currentDrawable.setBounds((int) ((vw - dw) / 2.0F), 0, (int) ((vw + dw) / 2.0F), vh);
                }
            } else {
                // Any non-bitmap drawable is stretched to fill rect, with its aspect ratio
                // ignored.
                target.currentDrawable.setBounds(rect);
            }
            // A fraction of 0..1 becomes an alpha of 0..255; 0.5 gives 127.
            target.currentDrawable.setAlpha((int) (target.fraction * 255));
            target.currentDrawable.draw(canvas);
        }
    }

    /**
     * fadeInDuration is in milliseconds, since it goes to ValueAnimator.setDuration.
     */
    public AbstractPicHelper(Context context, int placeholderId, long fadeInDuration) {
        super(context);
        appContext2 = context.getApplicationContext();
        this.placeholderId = placeholderId;
        this.fadeDuration = fadeInDuration;
    }

    public final int placeholderId;
    public final long fadeDuration;
    public boolean attached = false;
    /**
     * A single shared instance, so removeCallbacks can drop a queued redraw before the next one is
     * posted.
     */
    public final Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateView();
        }
    };

    /**
     * Bound to the main looper, so invalidateView always runs on the UI thread.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper());

    /**
     * One link of the fade chain: it holds the drawable it received, its fade fraction and the
     * target it replaces.
     */
    public static final class TransitionTarget extends p3.c_2<Drawable> {
        public final AbstractPicHelper owner;
        public final Context context;

        public TransitionTarget(AbstractPicHelper owner, Context context, TransitionTarget previousTarget) {
            super();
            this.owner = owner;
            this.context = context;
            this.previousTarget = previousTarget;
            // Each target fades once from 0 to 1 over fadeDuration; because fraction starts at
            // ZERO, a newly set drawable is invisible until the animator runs.
            animator = ValueAnimator.ofFloat(ZERO, 1f);
            animator.setDuration(this.owner.fadeDuration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the new picture is fully opaque it hides the older one, so that one is
                    // released and the chain is cut to a single link.
                    if (TransitionTarget.this.previousTarget != null) {
                        Glide.with(TransitionTarget.this.context).clear(TransitionTarget.this.previousTarget);
                        TransitionTarget.this.previousTarget = null;
                    }
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = animation.getAnimatedFraction();
                    // Removing first keeps at most one redraw queued, however fast updates arrive.
                    owner.handler2.removeCallbacks(owner.invalidateTask);
                    owner.handler2.post(owner.invalidateTask);
                }
            });
        }

        public TransitionTarget previousTarget;
        public float fraction = ZERO;
        public Drawable currentDrawable;
        public final ValueAnimator animator;

        @Override
        public final void i(Drawable placeholder) {
            // Drops the previous target, stops the fade, detaches its listeners and forgets the
            // drawable, so drawTransition paints nothing for this target.
            if (previousTarget != null) {
                Glide.with(context).clear(previousTarget);
                previousTarget = null;
            }
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            currentDrawable = null;
        }

        @Override
        public final void e(Drawable errorDrawable) {
            // A null errorDrawable leaves nothing to draw, though the fade still starts.
            currentDrawable = errorDrawable;
            animator.start();
        }

        @Override
        public final void c(Object resource) {
            // The resource is cast to Drawable and fades in from fraction 0.
            currentDrawable = (Drawable) resource;
            animator.start();
        }
    }
}
