package telnefen.android.electronicthermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;

import no.met.weatherapi.LocationForecastServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutsideTemperatureTest {

	/**
	 * The same coordinates feed Phone.fix and celsiusNow, so the app's request and the expected
	 * value agree.
	 */
	private static final double LAT = 48.2;
	private static final double LON = 16.4;

	private LocationForecastServer service;

	@Before
	public void startForecastService() throws Exception {
		service = new LocationForecastServer();
		Phone.useForecastService(service.getUrl());
	}

	@After
	public void stopForecastService() {
		service.stop();
	}

	private static Activity mainScreenWithOutsideTemperature() throws InterruptedException {
		Phone.fix(LAT, LON);
		Activity main = Phone.mainScreen();
		// waitUntil gives up after 200 rounds without failing. A value that never arrives shows up
		// as an empty string in the assertions that follow.
		Phone.waitUntil(() -> !Phone.text(main, R.id.temperatureOut).isEmpty());
		return main;
	}

	/** What the forecast service stand-in answers for the fix at this hour, in Celsius. */
	private static float celsiusNow() {
		// The hour is truncated the same way the server does it, which gives the value of the
		// server's first time element.
		return Float.parseFloat(LocationForecastServer.temperature(LAT, LON,
				ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS)));
	}

	/** The app's conversion: to Fahrenheit, rounded to one decimal. */
	private static String inFahrenheit(float celsius) {
		// For example, 21.3 °C becomes 70.34, then 703 tenths after rounding, then "70.3".
		return Float.toString(Math.round((celsius * 9 / 5 + 32) * 10) / 10f);
	}

	@Test
	public void outsideTemperatureFromTheForecastServiceForTheFix() throws Exception {
		float celsius = celsiusNow();
		Activity main = mainScreenWithOutsideTemperature();
		// The Celsius value is expected exactly as Float.toString prints the parsed number, e.g.
		// "21.3".
		assertEquals(Float.toString(celsius), Phone.text(main, R.id.temperatureOut));
		assertEquals("C", Phone.text(main, R.id.gradiusOutFormat));

		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("temperatureFormat", "F").commit();
		// The setting only applies to a newly built screen here, so the fix is given again and a
		// fresh screen is waited for.
		main = mainScreenWithOutsideTemperature();
		assertEquals(inFahrenheit(celsius), Phone.text(main, R.id.temperatureOut));
		assertEquals("F", Phone.text(main, R.id.gradiusOutFormat));
	}

	@Test
	public void aFormatChangeBeforeTheOutsideTemperatureArrivesAppliesToIt() throws Exception {
		float celsius = celsiusNow();
		Phone.fix(LAT, LON);
		Activity main = Phone.mainScreen();
		// The format is switched while the outside text is still empty, before the request has
		// answered.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("temperatureFormat", "F").commit();
		assertEquals("", Phone.text(main, R.id.temperatureOut));

		Phone.waitUntil(() -> !Phone.text(main, R.id.temperatureOut).isEmpty());
		assertEquals(inFahrenheit(celsius), Phone.text(main, R.id.temperatureOut));
	}

	@Test
	public void aFailedForecastRequestShowsUnavailable() throws Exception {
		// With the server stopped, the request fails. The wait ends once the "unavailable" text
		// appears.
		service.stop();
		Activity main = mainScreenWithOutsideTemperature();
		assertEquals(main.getString(R.string.unavailable), Phone.text(main, R.id.temperatureOut));
	}

	@Test
	public void noNetworkToastsAndShowsUnavailable() {
		// A null active network means no connection. Both the toast and the "unavailable" text are
		// expected as soon as the screen is built, without waiting.
		shadowOf(Phone.context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Activity main = Phone.mainScreen();
		assertEquals(main.getText(R.string.enable_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(main.getString(R.string.unavailable), Phone.text(main, R.id.temperatureOut));
	}

	@Test
	public void noLocationProviderToastsAndTheForecastButtonDisablesItself() {
		// Only GPS is turned off and no fix is given, which the screen is expected to report as no
		// location.
		shadowOf(Phone.context().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity main = Phone.mainScreen();
		assertEquals(main.getText(R.string.enable_location), ShadowToast.getTextOfLatestToast());
		assertEquals(main.getString(R.string.unavailable), Phone.text(main, R.id.temperatureOut));

		// The toast record is cleared so that the assertion below proves the button click itself
		// toasts. After that click the button is expected to be disabled.
		ShadowToast.reset();
		main.findViewById(R.id.forecastButton).performClick();
		assertEquals(main.getText(R.string.enable_location), ShadowToast.getTextOfLatestToast());
		assertFalse(main.findViewById(R.id.forecastButton).isEnabled());
	}

	@Test
	public void forecastDialogShowsTheNextSevenDays() throws Exception {
		Activity main = mainScreenWithOutsideTemperature();
		// The forecast is read just after the outside temperature is shown.
		Phone.waitUntil(() -> Forecast.forecastDays.size() == 21);
		Thread.sleep(200);
		main.findViewById(R.id.forecastButton).performClick();
		Dialog forecast = ShadowDialog.getLatestDialog();
		assertTrue(forecast.isShowing());

		LinearLayout days = forecast.findViewById(R.id.forecastLayout);
		// Each day is a header row followed by three time rows: 7 × 4 = 28 children.
		assertEquals(7 * 4, days.getChildCount());
		Calendar day = Calendar.getInstance();
		String[] times = { main.getString(R.string.morning), main.getString(R.string.afternoon), main.getString(R.string.evening) };
		for (int i = 0; i < 7; i++) {
			// The calendar starts at today and is moved on before each check, so the first block
			// is tomorrow.
			day.add(Calendar.DAY_OF_MONTH, 1);
			LinearLayout header = (LinearLayout) days.getChildAt(4 * i);
			assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime()), cell(header, 0));
			assertEquals(Color.BLACK, ((TextView) header.getChildAt(0)).getCurrentTextColor());
			// The date cell starts with a space and uses dd-MM-yyyy in the default locale.
			assertEquals(" " + new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), cell(header, 1));
			for (int row = 0; row < 3; row++) {
				LinearLayout slot = (LinearLayout) days.getChildAt(4 * i + 1 + row);
				assertEquals(times[row], cell(slot, 0));
				// Each value looks like "12.0 C" or "-3.5 C": an optional minus sign, digits, a
				// point, one decimal, a space, then C.
				assertTrue(cell(slot, 1).matches("-?\\d+\\.\\d C"));
			}
		}
	}

	private static String cell(LinearLayout row, int index) {
		return ((TextView) row.getChildAt(index)).getText().toString();
	}
}
