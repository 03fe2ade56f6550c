package image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;

import image.request.Request;

/**
 * A {@link LifecycleListener} that receives a loaded resource and the drawables for the load's
 * states, answers size requests and holds the {@link Request} that loads the resource.
 *
 * @param <R> The type of resource that this target will receive (for example, {@link
 *     Drawable}).
 */
public interface Target<R> extends LifecycleListener {

  void onLoadFailed(@Nullable Drawable errorDrawable);

  /**
   * Takes Object rather than R, so implementations cast to their resource type themselves.
   */
  void onResourceReady(@NonNull Object resource);

  void onLoadCleared(@Nullable Drawable placeholder);

  void getSize(@NonNull SizeReadyCallback cb);

  /**
   * Stores the request that loads into this target; null is allowed, and getRequest returns
   * whatever was set last.
   */
  void setRequest(@Nullable Request request);

  @Nullable
  Request getRequest();

  void removeSizeCallback(@NonNull SizeReadyCallback cb);

  void onLoadStarted(Drawable placeholderDrawable);
}
