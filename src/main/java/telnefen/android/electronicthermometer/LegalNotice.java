package telnefen.android.electronicthermometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows a notice dialog once. Whether it was acknowledged is stored in private SharedPreferences.
 * Subclasses supply onClickOKButton.
 */
public abstract class LegalNotice {

	/**
	 * Codes are lowercase to match getUserCountry. An empty country never matches.
	 */
	private static final List<String> EU_COUNTRY_CODES = new ArrayList<String>(
			Arrays.asList("al", "ad", "at", "by", "be", "ba", "bg", "hr", "cy",
					"cz", "dk", "ee", "fo", "fi", "fr", "de", "gi", "gr",
					"hu", "is", "ie", "it", "lv", "li", "lt", "lu", "mk",
					"mt", "md", "mc", "nl", "no", "pl", "pt", "ro", "ru",
					"sm", "rs", "sk", "si", "es", "se", "ch", "ua", "gb",
					"va", "im", "me"));

	public void showDialog(final Activity activity) {
		TextView textView = new TextView(activity);
		textView.setText(R.string.dialogContent);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setPadding(10, 10, 10, 10);
		// Only the OK button records the notice as seen. If the dialog is dismissed another way,
		// the flag stays true and the notice shows again.
		new AlertDialog.Builder(activity)
				.setTitle("Legal Notice")
				.setView(textView)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {

					// commit() writes synchronously, so the flag is stored before onClickOKButton
					// runs.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// when the user clicks the OK button,
						// save a boolean in SharedPreferences so the dialog
						// doesn't appear again
						getSharedPreferences(activity)
								.edit()
								.putBoolean(
										LegalNoticeConstants.IS_FIRST_RUN,
										false)
								.commit();

						// let the client do something too
						onClickOKButton();
					}
				}).create().show();
	}

	/**
	 * Reads the SharedPreferences to determine if this is the first time the
	 * user has launched the app. <br>
	 * <br>
	 * <i>Defaults to true if no value was found.</i>
	 * 
	 * @return true if the dialog's OK button has not yet been pressed, false otherwise.
	 */
	public static boolean isLegalNoticeFirstRun(final Activity activity) {
		return getSharedPreferences(activity).getBoolean(
				LegalNoticeConstants.IS_FIRST_RUN, true);
	}

	/**
	 * All reads and writes use this one private file and the key from LegalNoticeConstants.
	 */
	private static SharedPreferences getSharedPreferences(
			final Activity activity) {
		return activity
				.getSharedPreferences(LegalNoticeConstants.SHARED_PREFERENCES,
						Activity.MODE_PRIVATE);
	}

	/**
	 * Abstract hook to allow the client to do additional things when the user
	 * presses OK
	 */
	public abstract void onClickOKButton();
	
	/**
	 * The notice is shown only if it was never acknowledged and the detected country is listed. An
	 * undetected country gives "", so the notice is not shown.
	 */
	public static boolean showLegalNotice(final Activity activity) {
		return isLegalNoticeFirstRun(activity)
				&& EU_COUNTRY_CODES.contains(getUserCountry(activity
						.getBaseContext()));
	}
	
	/**
	 * Tries the SIM country, then the network country, then the locale. Returns "" if none gives
	 * two letters or if anything throws, including a null TelephonyManager.
	 */
	public static String getUserCountry(Context context) {
		String country = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) {
				// Locale.US keeps lowercasing independent of the default locale. Under Turkish
				// rules, for example, "IT" would become "ıt".
				country = simCountry.toLowerCase(Locale.US);
			} else {
				// A CDMA phone's network country is not asked, as it may be wrong.
				String countryId = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ? tm.getNetworkCountryIso() : null;
				if (countryId != null && countryId.length() == 2) {
					country = countryId.toLowerCase(Locale.US);
				} else {
					String localeCountry = context.getResources().getConfiguration().locale
							.getCountry();
					if (localeCountry != null && localeCountry.length() == 2) {
						country = localeCountry.toLowerCase(Locale.US);
					}
				}
			}
		} catch (Exception e) {
		}
		return country;
	}
}
