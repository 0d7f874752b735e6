package telnefen.android.electronicthermometer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the preferences of R.xml.preferences. They are stored in the default SharedPreferences,
 * where the main screen listens for changes.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
