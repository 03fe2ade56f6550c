package app.animation;

/**
 * Provides a value at runtime.
 */
public interface ValueProvider<T> {
   /**
    * Returns Object rather than T, so callers must cast the result.
    */
   Object getValue();
}
