/*
 * Fixes the resourceType that ImageViewTarget.setResource reads: 0 shows the resource as a Bitmap,
 * and any other value as a Drawable.
 */
package image.target;

import androidx.appcompat.widget.AppCompatImageView;

public final class TypedImageViewTarget<T> extends ImageViewTarget<T> {

  public final int resourceType;

  public TypedImageViewTarget(AppCompatImageView appCompatImageView, int resourceType) {
    super(appCompatImageView);
    this.resourceType = resourceType;
  }
}
