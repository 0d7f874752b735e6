/*
 * Finds the device location by keeping network and GPS updates requested while polling the best
 * provider's last known location. init registers the listeners and a GNSS status callback that
 * tracks the satellite count, then starts showTime on a Handler. When a poll stops, it removes all
 * registrations and passes the location to LocationResult.
 */
package telnefen.android.electronicthermometer;

import android.content.Context;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

/**
 * After starting network and GPS updates, polls the last known location every 500 ms. The fix goes
 * to LocationResult once needToStop allows it, or after 120 polls, when it may be null.
 */
class MyLocation {

	private static final int min_gps_sat_count = 5;
	/**
	 * Poll interval in milliseconds. With the 120-poll limit, a search lasts about a minute at
	 * most.
	 */
	private static final int iteration_timeout_step = 500;

	public Context context;
	LocationResult locationResult;
	private Location bestLocation = null;

	private LocationManager myLocationManager;
	/**
	 * Bound to the constructing thread's Looper, so the polls and the callback run on that thread.
	 */
	private Handler handler = new Handler();
	private boolean gps_enabled = false;
	private int counts = 0;
	private int sat_count = 0;

	private Runnable showTime = new Runnable() {
		public void run() {
			boolean needToStop = false;
			counts++;

			// After 120 polls, polling ends with or without a location. With none, null is
			// delivered.
			if (counts > 120) {
				needToStop = true;
			}

			// Each poll replaces the previous result with the best provider's current last known
			// location, which may date from before this search.
			bestLocation = getLocation(context);

			if (bestLocation == null && !needToStop) {
				handler.postDelayed(this, iteration_timeout_step);
			} else {
				if (needToStop || needToStop()) {
					myLocationManager.removeUpdates(gpsLocationListener);
					myLocationManager.removeUpdates(networkLocationListener);
					// sat_count is reset so the next search starts counting satellites from zero.
					myLocationManager.unregisterGnssStatusCallback(gpsStatusListener);
					sat_count = 0;

					try {
						// Exceptions thrown by the callback are printed and dropped, and nothing
						// is retried.
						locationResult.gotLocation(bestLocation);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else {
					handler.postDelayed(this, iteration_timeout_step);
				}
			}
		}
	};

	/**
	 * Returns true when a found location may be delivered. If GPS was disabled at init, any
	 * location is accepted at once.
	 */
	private boolean needToStop() {
		// если включен GPS
		if (gps_enabled) {
			// проверяем не пора ли закончить

			// первые 2 сек ни о чем не думаем - ждем
			if (counts <= 4) {
				return false;
			}

			// если еще не вышли минимальные спутники
			if (sat_count < min_gps_sat_count) {
				// With fewer than five satellites, stopping waits until poll 40 (20 s) and at
				// least three satellites. Poll 30 with 4 satellites keeps waiting, while poll 40
				// with 3 stops.
				return (counts >= 40 && sat_count >= 3);
			}

			return true;
		}

		return true;
	}

	public final GnssStatus.Callback gpsStatusListener = new GnssStatus.Callback() {
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			sat_count = status.getSatelliteCount();
		}
	};

	/**
	 * Both location listeners ignore their fixes and serve only to keep updates requested. Results
	 * are read through getLastKnownLocation in the poll.
	 */
	public final LocationListener gpsLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public final LocationListener networkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public void init(Context context, LocationResult result) {
		this.context = context;
		locationResult = result;

		try {
			myLocationManager = (LocationManager) this.context
					.getSystemService(Context.LOCATION_SERVICE);

			// Read once here, and needToStop uses this value for the whole search.
			gps_enabled = myLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			bestLocation = null;
			counts = 0;

			myLocationManager
					.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							0, 0, networkLocationListener);
			myLocationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, gpsLocationListener);
			myLocationManager.registerGnssStatusCallback(gpsStatusListener);

		} catch (IllegalArgumentException e) {
		}

		// Polling starts even if a registration above threw, so the caller still receives a
		// result.
		handler.postDelayed(showTime, iteration_timeout_step);
	}

	/**
	 * Asks for the best enabled provider for fine accuracy, with altitude and bearing not required
	 * and cost allowed. Returns null if that provider has no location or any step throws.
	 */
	public static Location getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			// Smart location
			Criteria crta = new Criteria();
			crta.setAccuracy(Criteria.ACCURACY_FINE);
			crta.setAltitudeRequired(false);
			crta.setBearingRequired(false);
			crta.setCostAllowed(true);
			String provider = lm.getBestProvider(crta, true);

			// Last known location of the provider that matches the criteria
			Location loc = lm.getLastKnownLocation(provider);
			if (loc != null) {
				return loc;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	public static boolean isProvidesEnabled(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		boolean network_enabled = lm
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gps_enabled = lm
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (network_enabled || gps_enabled) {
			return true;
		}

		return false;
	}

	/**
	 * Receives the found location, or null when the poll limit ran out without one.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location)
				throws ClientProtocolException, IOException, URISyntaxException;
	}
}
