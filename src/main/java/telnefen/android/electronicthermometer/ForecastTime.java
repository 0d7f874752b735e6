/*
 * The three daily times a forecast slot can stand for.
 */
package telnefen.android.electronicthermometer;

public enum ForecastTime {
	EVENING, NOON, MORNING
}
