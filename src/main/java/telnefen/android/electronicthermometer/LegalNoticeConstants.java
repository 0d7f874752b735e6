/*
 * Preferences file name and key that record the legal notice's first run.
 */
package telnefen.android.electronicthermometer;

public class LegalNoticeConstants {
	public final static String SHARED_PREFERENCES = "legalNoticePreferences";
	public final static String IS_FIRST_RUN = "isFirstRun";
}
