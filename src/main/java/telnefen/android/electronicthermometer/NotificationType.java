/*
 * Two conditions: no network and no location.
 */
package telnefen.android.electronicthermometer;

public enum NotificationType {
	NETWORK_UNAVAILABLE,

	LOCATION_UNAVAILABLE
}
