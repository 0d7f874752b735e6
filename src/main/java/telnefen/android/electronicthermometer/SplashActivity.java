/*
 * Shows a splash screen with a custom font, an optional legal notice and then an interstitial ad,
 * before handing over to the main thermometer screen. Once the notice is accepted or not needed,
 * the ad starts loading and two clocks start: a timer polls every 200 ms for the loaded ad, and a
 * handler posts a 5000 ms timeout. A shown ad leads to the main screen when it is closed; the
 * timeout instead stops the polling and opens the main screen directly, as does a failed load.
 */
package telnefen.android.electronicthermometer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

	/**
	 * Timeout in milliseconds; with the 200 ms poll period it allows about 25 checks for a loaded
	 * ad.
	 */
	private static final long SPLASH_TIMEOUT = 5000;
	
	private Handler mHandler;
	private Runnable myRunnable;

	final Timer timer = new Timer();
	private InterstitialAd interstitial;
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		setFont();
		mHandler = new Handler();
		myRunnable = new Runnable() {
			@Override
			public void run() {
				// Stopping the polling first keeps an ad from appearing over the main screen
				// opened next.
				timerTask.cancel();
				openMainActivity();
			}
		};

        final AdRequest adRequest = new AdRequest.Builder().build();
        // The ad must exist before the polling task and the legal notice below use it.
        createInterstitialsAd();

        // Polls until the interstitial has loaded, then shows it and closes the splash screen.
        timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (interstitial.isLoaded()) {
							interstitial.show();
							cancel();
							finish();
						}
					}
				});
			}
		};

        showLegalNotice(adRequest);
 	}

    private void showLegalNotice(final AdRequest adRequest) {
        if (LegalNotice.showLegalNotice(this)) {
            // Loading and both clocks wait for the OK button, so the timeout counts from
            // acceptance rather than from creation.
            new LegalNotice() {
                @Override
                public void onClickOKButton() {
                    interstitial.loadAd(adRequest);
                    startThreads();
                }
            }.showDialog(this);
        } else {
            interstitial.loadAd(adRequest);
            startThreads();
        }
    }


    private void setFont() {
		Typeface font = Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf");
		((TextView)findViewById(R.id.app_name)).setTypeface(font);
		((TextView)findViewById(R.id.loading_text)).setTypeface(font);
	}

    private void startThreads() {
        mHandler.postDelayed(myRunnable, SPLASH_TIMEOUT);
        // The first poll runs at once, then every 200 ms; the timer's thread only posts the
        // checks, because isLoaded and show run on the UI thread.
        timer.schedule(timerTask, 0, 200);
    }

	private void openMainActivity() {
		startActivity(new Intent(getApplicationContext(), ElectronicThermometerActivity.class));
		finish();
	}

	private void addListenerToInterestials() {
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing the ad is the only way a shown ad reaches the main screen.
				openMainActivity();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Not once the timeout has opened the main screen or the user has left.
				if (!isFinishing())
					openMainActivity();
			}
		});
	}

	private void createInterstitialsAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		addListenerToInterestials();
	}

	@Override
	public void onBackPressed() {
		if (mHandler != null && myRunnable != null) {
			mHandler.removeCallbacks(myRunnable);
		}
		// Ends the polling, so that no ad is shown after the user has left.
		timer.cancel();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Removing the timeout while paused keeps it from opening the main screen behind an
		// activity that covers this one, such as the shown ad; it is not posted again on resume.
		if (mHandler != null && myRunnable != null) {
			mHandler.removeCallbacks(myRunnable);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Ends the timer's thread, which cancelling the task alone leaves running.
		timer.cancel();
		super.onDestroy();
	}
}
