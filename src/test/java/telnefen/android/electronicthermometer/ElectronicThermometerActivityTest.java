/*
 * Drives the main screen and the settings screen through Phone's helpers and checks what the user
 * sees. The tests cover the inside temperature, first from the battery broadcast and then from a
 * temperature sensor, and its unit. They cover the list preferences that change that unit and the
 * screen's background, the info dialog, and the dialog that the back button brings up.
 * Robolectric's main looper only runs posted work when a test idles it. So the steps that open or
 * close dialogs idle it before asserting.
 */
package telnefen.android.electronicthermometer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ElectronicThermometerActivityTest {

	@Test
	public void insideTemperatureFromTheBatteryUntilATemperatureSensorReports() {
		// The temperature sensor is added before the main screen is built. Events sent to the
		// sensor manager afterwards reach whatever listeners the screen has registered for it.
		SensorManager sensorManager = Phone.context().getSystemService(SensorManager.class);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_TEMPERATURE);
		shadowOf(sensorManager).addSensor(sensor);
		Activity main = Phone.mainScreen();
		// The broadcast carries tenths of a degree, so 231 is expected to show as "23.1" with the
		// unit "C".
		Phone.battery(main, 231);
		assertEquals("23.1", Phone.text(main, R.id.temperatureIn));
		assertEquals("C", Phone.text(main, R.id.gradiusInFormat));

		// A reading from the sensor is expected to replace the battery value on the screen.
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 19.5f }).build());
		assertEquals("19.5", Phone.text(main, R.id.temperatureIn));

		// commit writes the setting at once, so the next sensor event is already read in
		// Fahrenheit: 19.5 * 9 / 5 + 32 = 67.1.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("temperatureFormat", "F").commit();
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 19.5f }).build());
		assertEquals("67.1", Phone.text(main, R.id.temperatureIn));
	}

	@Test
	public void settingsConvertTheTemperatureAndChangeTheBackground() throws Exception {
		Activity main = Phone.mainScreen();
		// 200 tenths is 20.0 °C, which becomes 68.0 once Fahrenheit is picked (20 * 9 / 5 + 32).
		Phone.battery(main, 200);
		main.findViewById(R.id.settingsButton).performClick();
		// The settings button only starts an intent. Phone.open builds the activity that the
		// intent names, and idling lets its preference list fill in.
		SettingsActivity settings = (SettingsActivity) Phone.open(shadowOf(main).getNextStartedActivity());
		shadowOf(getMainLooper()).idle();

		// Index 1 of the temperatureFormat choices is expected to be Fahrenheit.
		pick(settings, "temperatureFormat", 1);
		assertEquals("68.0", Phone.text(main, R.id.temperatureIn));
		assertEquals("F", Phone.text(main, R.id.gradiusInFormat));

		// Index 2 is the third background. Its row is expected to show drawable t3 and to set
		// background3 on the main layout.
		AlertDialog backgrounds = pick(settings, "background", 2);
		ListView choices = backgrounds.getListView();
		// getView with no view to recycle builds the row for position 2 fresh, so its image can be
		// inspected.
		ImageView image = choices.getAdapter().getView(2, null, choices).findViewById(R.id.image);
		assertEquals(R.drawable.t3, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.background3, shadowOf(main.findViewById(R.id.main).getBackground()).getCreatedFromResId());
	}

	/** Opens a list preference's dialog and picks a choice, as a user's taps do. */
	private static AlertDialog pick(SettingsActivity settings, String key, int choice) {
		// The preference rows are scanned for the one that holds the preference with this key. If
		// no row matches, nothing is clicked, and the dialog read below is whichever one was shown
		// last.
		ListView preferences = settings.getListView();
		for (int i = 0; i < preferences.getCount(); i++) {
			if (preferences.getItemAtPosition(i) == settings.findPreference(key)) {
				preferences.performItemClick(null, i, i);
			}
		}
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog closes itself through its window, which is attached at its first frame.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Clicking a choice's position stores that choice and is expected to dismiss the dialog.
		dialog.getListView().performItemClick(null, choice, choice);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void infoDialogClosesOnATouch() {
		Activity main = Phone.mainScreen();
		main.findViewById(R.id.infoButton).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());

		// A down event at (10, 10) with zero times and no meta state is enough for the dialog to
		// react to a touch.
		info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(info.isShowing());
	}

	@Test
	public void backAsksOnceAndYesOpensTheStorePage() {
		Activity main = Phone.mainScreen();
		// The first back press only shows a question; the activity must not be finishing yet.
		main.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertFalse(main.isFinishing());

		ask.findViewById(R.id.yesButton).performClick();
		// Yes is expected to start an activity for the store page of this package and to finish
		// the screen.
		assertEquals("market://details?id=telnefen.android.electronicthermometer",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.isFinishing());

		// A new main screen in the same test is expected to close on back at once. No new dialog
		// may appear, so the latest dialog is still the first one: the answer is remembered.
		Activity later = Phone.mainScreen();
		later.onBackPressed();
		assertTrue(later.isFinishing());
		assertSame(ask, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAnsweredNoCloses() {
		Activity main = Phone.mainScreen();
		main.onBackPressed();
		// No is expected to finish the screen without starting anything.
		ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
