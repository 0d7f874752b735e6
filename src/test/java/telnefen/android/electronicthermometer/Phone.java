package telnefen.android.electronicthermometer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the start and the tests do to the phone that Robolectric stands in for. */
class Phone {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the activity that an intent names, as the system does for startActivity. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity mainScreen() {
		return Robolectric.buildActivity(ElectronicThermometerActivity.class).setup().get();
	}

	/** Starts the app as the launcher does and follows the splash screen to the main screen. */
	static Activity launch() throws ClassNotFoundException {
		Activity splash = open(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
		shadowOf(getMainLooper()).idle();
		return open(shadowOf(splash).getNextStartedActivity());
	}

	/** Points the forecastUrl setting at the forecast service stand-in. */
	static void useForecastService(String url) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("forecastUrl", url).commit();
	}

	/**
	 * Turns the network location provider on and gives it a fix. GPS is turned off, as indoors,
	 * so that MyLocation takes the network's fix without waiting for satellites.
	 */
	static void fix(double lat, double lon) {
		LocationManager locationManager = context().getSystemService(LocationManager.class);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		shadowOf(locationManager).simulateLocation(fix);
	}

	/** The battery broadcast, in tenths of a degree Celsius. */
	static void battery(Activity activity, int tenths) {
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
		shadowOf(getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main thread, its clock and the network for up to ten seconds until done. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
	}

	/** What the main screen shows. */
	static String screen(Activity main) {
		return text(main, R.id.inText) + ": " + text(main, R.id.temperatureIn) + " " + text(main, R.id.gradiusInFormat) + "\n"
				+ text(main, R.id.outText) + ": " + text(main, R.id.temperatureOut) + " " + text(main, R.id.gradiusOutFormat);
	}
}
