package image.target;

/** A deprecated Target whose onDestroy does nothing. */
@Deprecated
@SuppressWarnings("deprecation")
public abstract class AbstractNoopTarget<Z> implements Target<Z> {

  /**
   * Final, so subclasses cannot attach cleanup to destroy.
   */
  @Override
  public final void onDestroy() {
    // Do nothing.
  }
}
