/*
 * Contract exposing the id of the response a record came from.
 */
package app.weather;

/**
 * A record tagged with the id of the response it was parsed from.
 */
public interface Keyed {
	long getRecordId();
}
