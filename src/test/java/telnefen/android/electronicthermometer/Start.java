package telnefen.android.electronicthermometer;

import android.app.Activity;

import no.met.weatherapi.LocationForecastServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric as a phone's launcher does, with the forecast service stand-in,
 * a battery reading and a location fix (-Dlat, -Dlon), and prints the main screen. It is left out
 * of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		LocationForecastServer service = new LocationForecastServer();
		Phone.useForecastService(service.getUrl());
		Phone.fix(Double.parseDouble(System.getProperty("lat", "59.91")), Double.parseDouble(System.getProperty("lon", "10.75")));
		Activity main = Phone.launch();
		Phone.battery(main, Integer.parseInt(System.getProperty("battery", "231")));
		Phone.waitUntil(() -> !Phone.text(main, R.id.temperatureOut).isEmpty());
		System.out.println(Phone.screen(main));
		service.stop();
	}
}
