package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A base {@link Target} for displaying resources in an {@link ImageView}.
 *
 * @param <Z> The type of resource that will be displayed in the {@link ImageView} (such as a
 *     {@link Bitmap} or {@link Drawable}).
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
  public Animatable animatable;

  public ImageViewTarget(AppCompatImageView appCompatImageView) {
    super(appCompatImageView);
  }



  /**
   * Requires this to be a TypedImageViewTarget; any other subclass throws ClassCastException here.
   * A null resource clears the view and drops the animatable.
   */
  public final void setResource(Z resource) {
    TypedImageViewTarget<Z> typedTarget = (TypedImageViewTarget<Z>) this;
    // Type 0 shows a Bitmap; any other type shows a Drawable.
    switch (typedTarget.resourceType) {
      case 0:
        ((ImageView) typedTarget.view).setImageBitmap((Bitmap) resource);
        break;
      default:
        ((ImageView) typedTarget.view).setImageDrawable((Drawable) resource);
        break;
    }

    // Keeps a handle so onStart and onStop can start and stop the animation later; a null or
    // non-animatable resource clears it.
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onResourceReady(Object resource) {
    setResource((Z) resource);
  }

  @Override
  public final void onLoadFailed(Drawable errorDrawable) {
    // Clearing comes first because setResource would otherwise overwrite the error drawable.
    setResource(null);
    ((ImageView) view).setImageDrawable(errorDrawable);
  }

  @Override
  public final void onLoadCleared(Drawable placeholder) {
    if (animatable != null) {
      animatable.stop();
    }
    setResource(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  @Override
  public final void onLoadStarted(Drawable placeholderDrawable) {
    super.onLoadStarted(placeholderDrawable);
    // Stop before setResource(null) drops the only reference, or the animation keeps running with
    // no handle.
    if (animatable != null) {
      animatable.stop();
    }
    setResource(null);
    ((ImageView) view).setImageDrawable(placeholderDrawable);
  }

  @Override
  public final void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public final void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }
}
