package image.target;

/** A callback that receives the width and height reported by a {@link Target}. */
public interface SizeReadyCallback {
  /**
   * Receives the target's fixed width and height, which are Integer.MIN_VALUE for a SizedTarget.
   */
  void onSizeReady(int width, int height);
}
