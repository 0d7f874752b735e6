/*
 * Checks how MyLocation waits for a fix on Robolectric's main looper, which the tests step in 500
 * ms polls. With GPS giving a fix, the number of polls before delivery depends on how many
 * satellites the reported GNSS status holds. With no fix, the callback gets null once polling
 * ends, and no location listeners are left registered.
 */
package telnefen.android.electronicthermometer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

	/** With GPS on and a GPS fix, the number of 500 ms polls after which the fix is delivered. */
	private static int pollsUntilDelivered(int satellites) {
		// The GPS fix is simulated before init, so it is there from the start and only the
		// satellite count decides when it is handed over.
		LocationManager locationManager = Phone.context().getSystemService(LocationManager.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(59.9);
		shadowOf(locationManager).simulateLocation(fix);
		// A one-element array lets the anonymous callback record what it got.
		Location[] delivered = new Location[1];
		new MyLocation().init(Phone.context(), new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				delivered[0] = location;
			}
		});
		GnssStatus.Builder status = new GnssStatus.Builder();
		for (int i = 1; i <= satellites; i++) {
			// Each satellite is GPS, with svid i, 30 dB-Hz, elevation 45 and azimuth 90. It has
			// ephemeris and almanac and is marked used in the fix, with no carrier frequency or
			// baseband value.
			status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
		}
		shadowOf(locationManager).simulateGnssStatus(status.build());

		// At most 200 polls, 100 s of looper time; -1 means nothing was delivered.
		for (int poll = 1; poll <= 200; poll++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			if (delivered[0] != null) {
				assertEquals(59.9, delivered[0].getLatitude(), 0);
				return poll;
			}
		}
		return -1;
	}

	@Test
	public void gpsWaitsForFiveSatellitesOrThreeAfterFortyPollsAndDeliversAfter120() {
		// Five satellites deliver at poll 5 and three wait until poll 40. Two never suffice, so
		// the fix only comes at poll 121, after the 120-poll limit.
		assertEquals(5, pollsUntilDelivered(5));
		assertEquals(40, pollsUntilDelivered(3));
		assertEquals(121, pollsUntilDelivered(2));
	}

	@Test
	public void withNoFixPollingEndsAfter120PollsAndTheListenersAreRemoved() {
		boolean[] delivered = new boolean[1];
		new MyLocation().init(Phone.context(), new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				assertNull(location);
				delivered[0] = true;
			}
		});
		// 61 s is the 120 polls of 500 ms (60 s) plus one more, so polling has certainly ended.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(delivered[0]);
		// Once polling ends, the location manager must hold no update listeners.
		assertTrue(shadowOf(Phone.context().getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
	}
}
