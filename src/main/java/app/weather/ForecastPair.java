/*
 * Immutable pair that lets one call return two values of unrelated types together.
 */
package app.weather;

/**
 * Two values handed on together, such as the hourly and the daily forecast lists.
 */
public final class ForecastPair<A, B> {
	public final A first;
	public final B second;

	public ForecastPair(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
