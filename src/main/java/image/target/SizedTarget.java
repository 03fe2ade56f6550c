package image.target;

import android.graphics.drawable.Drawable;

import image.request.Request;

import image.util.Util;

/**
 * A {@link Target} that always reports {@link Integer#MIN_VALUE} as its width and height and
 * ignores most load callbacks.
 *
 * @param <T> The type of resource that will be received by this target.
 */
@SuppressWarnings("deprecation")
public abstract class SizedTarget<T> implements Target<T> {
  /**
   * The only constructor callers can use passes Integer.MIN_VALUE, so both sizes always hold that
   * value once construction succeeds.
   */
  public final int width;
  public final int height;

  public Request request;

  public SizedTarget() {
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  private SizedTarget(int width, int height) {
    // Throws when Util.isValid rejects the pair, so no instance exists with sizes it refuses.
    if (Util.isValid(width, height)) {
      this.width = width;
      this.height = height;
    } else {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
              + " width: "
              + width
              + " and height: "
              + height);
    }
  }

  @Override
  public final void setRequest(Request request) {
    this.request = request;
  }

  @Override
  public final Request getRequest() {
    return request;
  }

  @Override
  public final void getSize(SizeReadyCallback cb) {
    // Answers synchronously with the fixed sizes; nothing is queued, so removeSizeCallback has
    // nothing to undo.
    cb.onSizeReady(width, height);
  }

  @Override
  public final void removeSizeCallback(SizeReadyCallback cb) {
    // Do nothing.
  }

  /**
   * Not final, unlike the other callbacks, so subclasses may react to failures.
   */
  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public final void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public final void onDestroy() {
    // Do nothing.
  }

  @Override
  public final void onStart() {
    // Do nothing.
  }

  @Override
  public final void onStop() {
    // do nothing
  }
}
