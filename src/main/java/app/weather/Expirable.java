/*
 * Contract for dated records that report their own staleness.
 */
package app.weather;

/**
 * A dated record that becomes stale after its own validity window.
 */
public interface Expirable {
	boolean isStale();

	long getTimestamp();
}
