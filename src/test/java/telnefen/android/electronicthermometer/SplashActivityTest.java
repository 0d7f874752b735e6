/*
 * Builds SplashActivity on Robolectric and checks which screen it leads to. The InterstitialAd
 * stub posts a load failure to the main looper, so the splash is expected to move on to the main
 * screen. The exception is a user who has already left, in which case nothing is opened. The SIM
 * country reported by TelephonyManager decides whether a legal notice dialog comes first. The
 * notice is expected to be shown only once. splash() idles the looper after setup so the dialog or
 * the next activity is already there.
 */
package telnefen.android.electronicthermometer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherOpensTheMainScreenWhenTheInterstitialFailsToLoad() throws Exception {
		// Phone.launch follows the launcher intent through the splash to whatever the splash
		// starts.
		assertTrue(Phone.launch() instanceof ElectronicThermometerActivity);
	}

	@Test
	public void backWhileTheAdLoadsOpensNothingLater() {
		simCountry("DE");
		Activity splash = splash();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// OK starts the ad's loading, and the user leaves before it fails.
		shadowOf(getMainLooper()).runOneTask();
		// Back is pressed while the stub's failure callback is still queued.
		splash.onBackPressed();
		// Six seconds of looper time run the queued failure and anything delayed after it, and
		// still no activity may be started.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void legalNoticeShowsOnceForAEuropeanSimCountry() {
		simCountry("DE");
		Activity splash = splash();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		// Nothing may start while the notice is showing.
		assertNull(shadowOf(splash).getNextStartedActivity());

		notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling after the button runs the stub's queued load failure, which leads on to the main
		// screen.
		shadowOf(getMainLooper()).idle();
		assertMainScreenOpened(splash);

		// Clearing the dialog record means a null afterwards proves the second splash showed no
		// notice.
		ShadowAlertDialog.reset();
		assertMainScreenOpened(splash());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noLegalNoticeForAnotherSimCountry() {
		simCountry("JP");
		assertMainScreenOpened(splash());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void simCountry(String country) {
		shadowOf(Phone.context().getSystemService(TelephonyManager.class)).setSimCountryIso(country);
	}

	private static Activity splash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return splash;
	}

	private static void assertMainScreenOpened(Activity splash) {
		// getNextStartedActivity takes the intent off the queue, so each call checks a newly
		// started activity.
		assertEquals(ElectronicThermometerActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
