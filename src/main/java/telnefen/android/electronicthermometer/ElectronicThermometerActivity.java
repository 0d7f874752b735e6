/*
 * Shows an inside temperature, read from the device's temperature sensor when one exists and
 * otherwise from the battery broadcast, beside an outside temperature fetched for the current
 * location from a forecast XML service. Each location that reaches locationResult starts a worker
 * thread. The thread downloads and parses the XML, posts the first temperature to the main-thread
 * handler and stores the parsed forecast days for the forecast dialog. Both readings are kept in
 * fields in the unit chosen in the default preferences, and a change of that preference converts
 * them in place and relabels the views. The activity also applies a chosen background, shows info
 * and forecast dialogs, and asks for a rating on Back until it gets an answer.
 */
package telnefen.android.electronicthermometer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves as its own sensor listener and preference listener. Both are registered in onCreate; the
 * preference listener is removed in onDestroy, and the sensor listener also follows onResume and
 * onPause.
 */
public class ElectronicThermometerActivity extends Activity implements SensorEventListener, SharedPreferences.OnSharedPreferenceChangeListener{
	
	private SensorManager sensorManager;
	private Sensor mTemperature;
	
	/**
	 * Holds what registerReceiver returned for the battery broadcast and is only tested for null,
	 * as a sign that the receiver is still registered. Both places that unregister set it back to
	 * null.
	 */
	private Intent broadcastIntent = null;
	
	/**
	 * These are the last values shown, already in the active unit rather than in Celsius.
	 * changeTemperatureByFormat converts them on a unit switch: for example, an outside 20.0
	 * becomes 68.0 when switching to F.
	 */
	private float inTemperature;
	private float outTemperature;
	
	private static final String TEMPERATURE_FORMAT_CELSIUS = "C";
	private static final String TEMPERATURE_FORMAT_FAHRENHEIT = "F";
	//Formats ( CELSIUS/FARENHEIT )
	private String TEMPERATURE_FORMAT;	
	
	private InterstitialAd interstitial;

	private MyLocation myLocation;
	
	/**
	 * Formats the date beside each day header in the forecast dialog as a two-digit day and month
	 * and a four-digit year, joined by dashes.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Filled once in onCreate; its pixel width picks the header and row sizes in the forecast
	 * dialog.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/*
	 * List of forecast days
	 */
	private List<ForecastDay> forecastDays = new ArrayList<ForecastDay>();

	/*
	 * Handler is used to deliver the UI changes to the main thread.
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread, since views may only be touched there. The message carries the
		// value in Celsius, which is converted here in the format of this moment. It also marks
		// the value as available and enables the forecast button.
		@Override
		public void handleMessage(Message msg) {
			// Only requestOutTemperature posts to this handler, and always with a boxed Float,
			// which this cast unboxes.
			float temp = (Float) msg.obj;
			isOutTemperatureAvailable = true;
			setOutTemperature(convertCelsiusToFormat(temp));
			setForecastAvailability(true);
		}
	};
	
	/*
	 * Handler method for getting the location results.
	 */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
		
		@Override
		public void gotLocation(Location location) throws ClientProtocolException, IOException, URISyntaxException {
			// Every location delivered here starts a new download on its own thread.
			requestOutTemperature(location);				
		}
	};
	
	/*
	 * Receives the battery info and shows the battery temperature.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() { 
		@Override
		public void onReceive(Context context, Intent intent) {
			// The battery temperature is reported in tenths of a degree Celsius.
			float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)/10.0F;
			
			// Any format other than "C" is treated as Fahrenheit. TEMPERATURE_FORMAT is only
			// loaded in onResume, so this relies on that having run before the first broadcast
			// arrives. The converted value is stored in inTemperature, so later format switches
			// treat it as already being in the current unit.
			setInTemperature(convertCelsiusToFormat(temp));
		}
	};
	
	/**
	 * Starts false and becomes true only once an outside value has been shown. It decides whether
	 * the forecast button opens the dialog and whether a unit switch touches the outside display.
	 */
	private boolean isOutTemperatureAvailable;
	
	private static final String PREFS_NAME = "PREFS_NAME";
	private static final String BACKGROUND = "background";
	
	/*
	 * Method is used to set the UI changes for TEMPERATURE_OUT TextView. 
	 */
	private void updateResultsInUi() {
	    setOutTemperature(outTemperature);
	}
	
	/*
	 * Method is used to retrieve simultaneously the out temperature by location 
	 * from the xml data stream and ,also, the forecasts for the current location.
	 */
	private void requestOutTemperature(final Location location){
		// With a null location no request is made, and the screen says "unavailable".
		if (location != null){	
			// Network access and parsing run off the main thread, so every view change from here
			// goes through the handler or runOnUiThread.
			new Thread(new Runnable() {
		        public void run() {
		            HttpClient client = new DefaultHttpClient();
		            // The query joins latitude and longitude with ';'. The service's address is a
		            // setting, forecastUrl, that defaults to the public service.
		            String fullLocationUrl = PreferenceManager.getDefaultSharedPreferences(ElectronicThermometerActivity.this)
		            					.getString("forecastUrl", "https://api.met.no/weatherapi/locationforecast/1.9/") + "?lat=" + 
		            					location.getLatitude() + ";lon=" + 
		            					location.getLongitude();
		            HttpGet request = new HttpGet(fullLocationUrl);
		            
		            
		            Document docOut = null;
		            try {
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						factory.setExpandEntityReferences(false);
						// Entity expansion is turned off before parsing, so entity references in
						// the downloaded XML are not expanded.
						docOut = factory.newDocumentBuilder().parse(client.execute(request).getEntity().getContent());
						Element docE = docOut.getDocumentElement();
						// Takes the first product/time/location/temperature chain. A missing
						// element yields null, and the NullPointerException is caught below.
						docE = (Element)docE.getElementsByTagName("product").item(0);
						docE = (Element)docE.getElementsByTagName("time").item(0);
						docE = (Element)docE.getElementsByTagName("location").item(0);
						Node n = docE.getElementsByTagName("temperature").item(0);
						
						String tOut = ((Element)n).getAttribute("value");
						
						if (tOut != null) {
							// A non-numeric or empty attribute throws here, so forecastDays is not
							// replaced.
							float temp = Float.parseFloat(tOut);
							// The what code 0 is not read; the handler uses only obj.
							handler.sendMessage(Message.obtain(handler, 0, temp));   
						}
						// The parsed days replace the list that openForecastDialog walks. The
						// assignment happens on this worker thread, while the dialog reads the
						// field on the main thread.
						forecastDays = Forecast.getForecastDays(docOut);
						
		            } catch( Exception e){
		            	if (e != null){
		            		Log.d("ERROR", "Could not retrieve temperature");		            	
		            	}
		            	// Unless a value was shown, the screen says "unavailable" in place of the
		            	// progress bar.
		            	runOnUiThread(new Runnable() {
		            		public void run() {
		            			if (!isOutTemperatureAvailable)
		            				setTemperatureOutUnavailable();
		            		}
		            	});
		            }
		        }
			}).start();
		} else {
			setTemperatureOutUnavailable();
		}
	}
	
	/*
	 * Removes the ProgressBar and ovveride the default one with custom message "Unavailable".
	 */
	private void setTemperatureOutUnavailable() {
		// Shared by every path where no outside value arrives: the spinner is hidden and a smaller
		// text takes the place of the number.
		ProgressBar pb = (ProgressBar)findViewById (R.id.progressBar);
		pb.setVisibility(View.GONE);
		TextView out = (TextView)findViewById(R.id.temperatureOut);
		out.setTextSize(30);
		
		out.setText(R.string.unavailable);
	}
	
	 /*
	  * Defines the notification settings. Use Toast Notification.
	  */
	private void showNotification( NotificationType notificationType) {
		// Types other than the two named ones fall to the default and keep the generic text. The
		// toast is anchored at the bottom left, moved 50 pixels right and 250 up.
		CharSequence text = "Could not get temperature";
		switch (notificationType) {
		case NETWORK_UNAVAILABLE:
			text = getText(R.string.enable_connection);
			break;
		case LOCATION_UNAVAILABLE:
			text = getText(R.string.enable_location);
			break;
		default:
			text ="Could not get temperature";
		}
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 50, 250);
		toast.show();
	}
	
	/*
	 * Every time when Activity is created, we need to check the device's configuration.
	 * Device adapt the view interface.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before anything else, since every findViewById here and in the
        // helpers called below needs the inflated layout.
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.main);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE); 
        // displayMetrics must be filled before the forecast dialog can read its width.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        
        //Detect whether network is available.
        if (isConnectedToNetwork()){
	        //Detect if locaton provider is enabled.
	        if (MyLocation.isProvidesEnabled(this)){
	        	// Reached only when an active network exists and a location provider is enabled.
	        	// MyLocation is then given locationResult, which leads to requestOutTemperature.
	        	myLocation = new MyLocation();	        
	        	myLocation.init(this, locationResult);
	      	} else {
	      		// Without a provider, and in the same way at once without a network, a toast gives
	      		// the reason and the outside reading is marked unavailable.
	      		showNotification(NotificationType.LOCATION_UNAVAILABLE);
	      		setTemperatureOutUnavailable();
	      		isOutTemperatureAvailable = false;
	    		// The forecast button stays enabled even without a value, so that a press can show
	    		// the reason. Its click handler then disables it.
	    		setForecastAvailability(true);
	      	}
        } else {
        	showNotification(NotificationType.NETWORK_UNAVAILABLE);
        	setTemperatureOutUnavailable();
        	isOutTemperatureAvailable = false;
    		setForecastAvailability(true);
        }
        
        // appearance 
        Typeface font = Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf");
        (( TextView) findViewById( R.id.temperatureIn )).setTypeface(font);
        (( TextView) findViewById( R.id.inText )).setTypeface(font);
        (( TextView) findViewById( R.id.outText )).setTypeface(font);
        (( TextView) findViewById( R.id.temperatureOut )).setTypeface(font);
        (( TextView) findViewById( R.id.gradiusInFormat )).setTypeface(font);
        (( TextView) findViewById( R.id.gradiusOutFormat )).setTypeface(font);
        
        //set inside temperature
        broadcastIntent = this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                
        /*
         * Register temperature listener.
         */
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // The dedicated sensor may be missing, and then only the battery receiver supplies the
        // inside value. When it is present, it is registered here and again on every onResume.
        mTemperature = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
        if (mTemperature != null)
        	sensorManager.registerListener(this, mTemperature, SensorManager.SENSOR_DELAY_FASTEST); 
        
        //Initialize the Settings Button.
        ((Button)findViewById(R.id.settingsButton)).setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),SettingsActivity.class);	        
		        startActivity(intent); 
			}
		});
        
        // Listens for changes to the unit and the background; the matching unregister is in
        // onDestroy.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.registerOnSharedPreferenceChangeListener(this);
        
        /*
         * Initialize the interface and the action events of app's info button.
         */
        Button b = (Button)findViewById(R.id.infoButton);
        // Touches that reach the info dialog itself cancel it, because onTouchEvent cancels and
        // consumes each of them.
        final Dialog dialog = new Dialog(this) {
	          @Override
	          public boolean onTouchEvent(MotionEvent event) {
	                  this.cancel();
	                  return true;
	         }
        };
       
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
					// The info layout is set again on each press before the dialog is shown.
					dialog.setContentView(R.layout.info);
					dialog.setOwnerActivity(ElectronicThermometerActivity.this);
					dialog.setCancelable(true);
					dialog.show();
		        }
		});
        
		Button f = (Button)findViewById(R.id.forecastButton);
		
		f.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without an outside value the dialog does not open. The toast names the network
				// when a provider is on and the location setting otherwise, and the button is then
				// disabled.
				if (isOutTemperatureAvailable)
					openForecastDialog(font);	
				else {
					if (MyLocation.isProvidesEnabled(ElectronicThermometerActivity.this))
						showNotification(NotificationType.NETWORK_UNAVAILABLE);
					else 
						showNotification(NotificationType.LOCATION_UNAVAILABLE);	
					setForecastAvailability(false);
				}
			}
		});
		// Applies the saved background now; later changes arrive through
		// onSharedPreferenceChanged.
		setBackgroundSettings();
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);	
	}
	
	/**
	 * Builds the forecast list in one pass over forecastDays. A day header is added whenever an
	 * entry's day of the month differs from the previous one, and then one row is added for each
	 * entry. The comparison starts from today, so entries for today get rows with no header above
	 * them. An empty list shows the dialog with no rows.
	 */
	private void openForecastDialog(Typeface font){
		Dialog forecastDialog = new Dialog(this);
		forecastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		forecastDialog.setContentView(R.layout.forecast);
		forecastDialog.setOwnerActivity(ElectronicThermometerActivity.this);
		forecastDialog.setCancelable(true);
		      
		// getWeekdays leaves index 0 unused and puts Sunday at 1, so it is indexed directly with
		// Calendar.DAY_OF_WEEK below.
		String[] week = new DateFormatSymbols(Locale.ENGLISH).getWeekdays();
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		
		 LinearLayout rootLayout = (LinearLayout)forecastDialog.findViewById(R.id.forecastLayout);
		
		for(ForecastDay day : forecastDays){  
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(day.getDate());
			 
			 // Only the day of the month is compared; c then moves to this entry's date for the
			 // next comparison.
			 if (calendar.get(Calendar.DAY_OF_MONTH) != c.get(Calendar.DAY_OF_MONTH)) {
				 c.setTime(day.getDate());
				 
				 LinearLayout headerLayout = new LinearLayout(this);
				 headerLayout.setBackgroundResource(R.color.header);
				 LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
	    				 LinearLayout.LayoutParams.MATCH_PARENT, getForecastHeaderHeight());
				 // The header height comes from getForecastHeaderHeight, and the 7 pixel top
				 // margin sets it apart from the previous day's rows.
				 param.setMargins(0, 7, 0, 0);
				 headerLayout.setLayoutParams(param);
				 
				 TextView weekdayTextView = new TextView(this);
				 weekdayTextView.setText(week[c.get(Calendar.DAY_OF_WEEK)]);
				 weekdayTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.black)));
				 
	    		 final LinearLayout.LayoutParams weekLayoutParams = new LinearLayout.LayoutParams(
	    				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    		 weekLayoutParams.setMargins(20, 0, 0, 0);
	    		 weekdayTextView.setLayoutParams(weekLayoutParams);
	    		 weekdayTextView.setGravity(Gravity.CENTER_VERTICAL);
	    		 weekdayTextView.setTextSize(18);
	    		 weekdayTextView.setTypeface(null, Typeface.BOLD);
	    		 
	    		 TextView dateTextView = new TextView(this);
	    		 dateTextView.setText(" " + sdf.format(day.getDate()));
	    		 dateTextView.setLayoutParams(new ViewGroup.LayoutParams(
	    				 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    		 dateTextView.setGravity(Gravity.CENTER_VERTICAL);
	    		 dateTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.black)));
	    		 dateTextView.setTextSize(18);
	    		 
	    		 headerLayout.setOrientation(LinearLayout.HORIZONTAL);
	    		 headerLayout.addView(weekdayTextView);
	    		 headerLayout.addView(dateTextView);
	    		
	    		 rootLayout.addView(headerLayout);
	    		 
			 }

			 // Morning and evening rows use the odds color and noon rows use even. Any other time
			 // value keeps odds and gets an empty label.
			 int bkgDrawable = R.color.odds;
			 CharSequence dataTime = "";
			 switch (day.getForecastTime()) {
			 case MORNING:
				dataTime = getText(R.string.morning);
				break;
			 case NOON:
				 dataTime = getText(R.string.afternoon);
				 bkgDrawable = R.color.even;
				break;
			 case EVENING:
				 dataTime = getText(R.string.evening);
				 bkgDrawable = R.color.odds;
				break;
			 default:
				break;
			}
			 
		     LinearLayout layout = addForecastLayout(font, dataTime.toString(), day.getTemparture(), bkgDrawable);
			 rootLayout.addView(layout);
		}
		forecastDialog.show();
	}

/*
 * Get the 'header text item' height on the forecast view.
 */
	private int getForecastHeaderHeight() {
		// Exact widths of 240 and 320 pixels get headers of 35 and 45 pixels; every other width
		// gets 50.
		int width = displayMetrics.widthPixels;
		if (width == 240)
			return 35;
		else if (width == 320)
			return 45;
		else
			return 50;
	}
	
	/**
	 * Looks the button up on each call, so it works only after setContentView has run.
	 */
	private void setForecastAvailability(boolean enabled){
		 Button f = (Button)findViewById(R.id.forecastButton);
		 f.setEnabled(enabled);
	 }
	
	/*
	 * Prepare new linear layout with some text formating.
	 */
	private LinearLayout addForecastLayout(Typeface font, String data, String value, int bgkDrawable){
		// Builds one forecast row from a time-of-day label and the value converted to the active
		// unit, followed by a C or F suffix.
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(bgkDrawable);
		
		TextView dataFieldTextView = new TextView(this);
		TextView dataValuesTextView = new TextView(this);
	   
		 //Convert F <-> C.
		float temp = Float.parseFloat(value);
		// The forecast value is read as Celsius text: for example, 12.3 shows as 54.1 F when
		// Fahrenheit is active.
		float convertedTemp = convertCelsiusToFormat(temp);
			
		dataValuesTextView.setText(Float.toString(convertedTemp)+ " " + 
				(TEMPERATURE_FORMAT.equals(TEMPERATURE_FORMAT_CELSIUS) ? "C" : "F"));
		dataValuesTextView.setTypeface(font, Typeface.BOLD);
		dataValuesTextView.setTextSize(20);
		dataValuesTextView.setTextColor(getResources().getColor(R.color.black));
		dataValuesTextView.setLayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dataValuesTextView.setGravity(Gravity.CENTER_VERTICAL);

		final LinearLayout.LayoutParams params;

		// The label width, its left margin and the row height follow the screen width: 80, 10 and
		// 30 at 240 pixels, 120, 30 and 50 at 320, and 150, 40 and 50 otherwise.
		int width = displayMetrics.widthPixels;
		if (width == 240){
			params = new LinearLayout.LayoutParams(80,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 
	                LinearLayout.LayoutParams.MATCH_PARENT, 30);
				layout.setLayoutParams(layoutParams);
		} else if (width == 320) {
			params = new LinearLayout.LayoutParams(120,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(30, 0, 0, 0);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 
	                LinearLayout.LayoutParams.MATCH_PARENT, 50);
			layout.setLayoutParams(layoutParams);
		} else {
			params = new LinearLayout.LayoutParams(150,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(40, 0, 0, 0);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 
	                LinearLayout.LayoutParams.MATCH_PARENT, 50);
	        layout.setLayoutParams(layoutParams);
		}
		
		dataFieldTextView.setText(data);
		dataFieldTextView.setTextColor(getResources().getColor(R.color.black));
		dataFieldTextView.setLayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dataFieldTextView.setGravity(Gravity.CENTER_VERTICAL);
		// Replaces the wrap-content parameters set just above and gives the label its fixed width,
		// so the values in every row start at the same place.
		dataFieldTextView.setLayoutParams(params);
		
		layout.addView(dataFieldTextView);
		layout.addView(dataValuesTextView);
		return layout;
	}
	
	 /*
	  * Shows the inside temperature and the active format.
	  */
	private void setInTemperature(float temperature){	
		// Called from the battery receiver, the sensor and a unit switch. The value stored below
		// is what the next unit switch converts from.
		TextView temperatureIn = (TextView)this.findViewById(R.id.temperatureIn);
		temperatureIn.setText(Float.toString(temperature));
		
		(( TextView) findViewById(R.id.gradiusInFormat)).setText(TEMPERATURE_FORMAT);
		
		inTemperature = temperature;
	}
	
	private void setOutTemperature(float temperature){
		// Called from the handler and from a unit switch. It hides the spinner and reveals the
		// unit labels, which stay hidden until a value exists.
		ProgressBar pb = (ProgressBar)findViewById (R.id.progressBar);
		pb.setVisibility(View.GONE);

		(( TextView) findViewById(R.id.temperatureOut)).setText(Float.toString(temperature));
		(( TextView) findViewById(R.id.gradiusOut)).setVisibility(View.VISIBLE);
		(( TextView) findViewById(R.id.gradiusOutFormat)).setVisibility(View.VISIBLE);
		(( TextView) findViewById(R.id.gradiusOutFormat)).setText(TEMPERATURE_FORMAT);
		
		outTemperature = temperature;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		float[] values = event.values;

		if (type == Sensor.TYPE_TEMPERATURE) {
			// Once the dedicated sensor reports, it replaces the battery reading. A non-null
			// broadcastIntent marks the receiver as still registered, and clearing it keeps
			// onDestroy from unregistering a second time, which would throw. The sensor reports in
			// Celsius.
			setInTemperature(convertCelsiusToFormat(values[0]));
			if (broadcastIntent != null){
				unregisterReceiver(mBatInfoReceiver);
				broadcastIntent = null;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	
	/*
	 * Called when the activity is about to start interacting with the user
	 */
	@Override
	protected void onResume() {
		// TEMPERATURE_FORMAT gets its first value here, and convertCelsiusToFormat and the unit
		// labels depend on it. The sensor listener is registered again to match the unregister in
		// onPause.
		super.onResume();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		TEMPERATURE_FORMAT = preferences.getString("temperatureFormat", TEMPERATURE_FORMAT_CELSIUS);
		
		if (mTemperature != null)
        	sensorManager.registerListener(this, mTemperature, SensorManager.SENSOR_DELAY_FASTEST);
		
	}
	
	/*
	 * Not touched by the user, but still visible to the user
	 */
	@Override
	protected void onPause() {
		// Sensor updates stop while paused. The battery receiver stays registered until the sensor
		// replaces it or onDestroy removes it.
		super.onPause();
		if (mTemperature != null)
        	sensorManager.unregisterListener(this);
	}
		
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Fires for any key, so the unit is compared with the current one and converted only on a
		// real change. The background is applied again only for its own key.
		if (!sharedPreferences.getString("temperatureFormat", TEMPERATURE_FORMAT_CELSIUS).equals(TEMPERATURE_FORMAT)) {
			// The field is updated before the conversion, because setInTemperature and
			// setOutTemperature label the views from it.
			TEMPERATURE_FORMAT = sharedPreferences.getString("temperatureFormat", TEMPERATURE_FORMAT_CELSIUS);
			changeTemperatureByFormat(TEMPERATURE_FORMAT);
		}
		if (key.equals(BACKGROUND)){
			setBackgroundSettings();
		}
	}

	/*
	 * Convert temperatures degrees to selected formats in real time.
	 */
	private void changeTemperatureByFormat(String temperatureFormat){
		// When the format is neither C nor F, these starting values of 0 are the ones shown.
		float inTemp = 0;
		float outTemp = 0;
		
		// Stored values are taken to be in the other unit: switching to C reads them as
		// Fahrenheit, and switching to F reads them as Celsius. For example, 68.0 becomes 20.0 on
		// a switch to C.
		if (temperatureFormat.equals(TEMPERATURE_FORMAT_CELSIUS)){
			inTemp = convertFahrenheitToCelsius(inTemperature);
			outTemp = convertFahrenheitToCelsius(outTemperature);
		}
		if (temperatureFormat.equals(TEMPERATURE_FORMAT_FAHRENHEIT)){
			inTemp = convertCelsiusToFahrenheit(inTemperature);
			outTemp = convertCelsiusToFahrenheit(outTemperature);
		}
		
		setInTemperature(inTemp);
		// Until the out temperature has arrived, or when it is unavailable, it is left as it is.
		if (isOutTemperatureAvailable){
			setOutTemperature(outTemp);
		}
		// Sets both unit labels again, including the outside one while its value is unavailable.
		setTemperatureFormat(temperatureFormat);
	}
	
	private boolean isConnectedToNetwork() {
		// Returns true only when an active network exists and reports itself both connected and
		// available.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) { // not connected to the internet
			return false;
		} else { // connected to the internet
		    if (networkInfo.isConnected()) {
		        if (networkInfo.isAvailable()) {
		            return true;
		        } else {
		            return false;
		        }
		    } else {
		        return false;
	    }
		}
	}
	
	private float convertFahrenheitToCelsius(float fromFarhTemp){
		// Rounds to one decimal by multiplying by ten, rounding to an int, casting to float and
		// dividing by 10. For example, 70.7 F gives 38.7 times 5 over 9, which is 21.5, then 215,
		// and 21.5 as the result.
		return (float)Math.round(((fromFarhTemp-32)*5)/9*10) / 10;
	}
	
	private float convertCelsiusToFahrenheit(float fromCelsius){
		// Uses the same rounding to one decimal: 21.5 C gives 38.7 plus 32, which is 70.7, then
		// 707, and 70.7 as the result.
		return (float)Math.round((((fromCelsius*9)/5)+32)*10) / 10;
	}
	
	/*
	 * A Celsius value in the active format: any format other than "C" is treated as Fahrenheit.
	 */
	private float convertCelsiusToFormat(float fromCelsius){
		return !TEMPERATURE_FORMAT.equals(TEMPERATURE_FORMAT_CELSIUS) ? convertCelsiusToFahrenheit(fromCelsius) : fromCelsius;
	}
	
	/*
	 * Set active temperature format
	 */
	private void setTemperatureFormat(String temperatureFormat){
		((TextView)findViewById(R.id.gradiusInFormat)).setText(temperatureFormat);
		((TextView)findViewById(R.id.gradiusOutFormat)).setText(temperatureFormat);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Removes the preference listener added in onCreate. The battery receiver is removed only
	    // if onSensorChanged has not removed it already.
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.unregisterOnSharedPreferenceChangeListener(this);
        if (broadcastIntent != null){
			unregisterReceiver(mBatInfoReceiver);
			broadcastIntent = null;
		}
	}
	
	/* Sets rate in app preferencies */
	private void setRate(){
		// The flag lives in a private file apart from the default preferences that hold the
		// settings. commit writes it before the activity finishes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("rate", true);
		editor.commit();
	}
	
	/* Called when the user presses the Back button*/
	@Override
	public void onBackPressed() {
		// Back asks for a rating until either button has been pressed once; after that, Back just
		// finishes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean isRate = settings.getBoolean("rate", false);
		
		if (!isRate){
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.end);
			dialog.setTitle(R.string.do_you_like);
			  
			(( Button) dialog.findViewById( R.id.yesButton )).setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					setRate();
					// Both answers store the flag first; yes then opens this package's listing
					// through a market URI before finishing.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id=telnefen.android.electronicthermometer"));

					startActivity(i);
					ElectronicThermometerActivity.this.finish();
				}
			});
	        
			(( Button) dialog.findViewById( R.id.noButton )).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					setRate();
					ElectronicThermometerActivity.this.finish();
				}
			});
	        
			dialog.setOwnerActivity(ElectronicThermometerActivity.this);
			dialog.show();
		}
		else {
			this.finish();
		}	
	}
	
	private void setBackgroundSettings(){
		// The values t2 to t6 pick backgrounds 2 to 6. The default t1, and any other value, keep
		// background1.
		String bgk = PreferenceManager.getDefaultSharedPreferences(this).getString(BACKGROUND, "t1");
		RelativeLayout l = (RelativeLayout)findViewById(R.id.main);
		
    	Resources res = getResources();
    	Drawable image = res.getDrawable(R.drawable.background1);
		
	     if (bgk.equals("t2")){
	    	 image = res.getDrawable(R.drawable.background2);
	     }
	     else if(bgk.equals("t3")){
	    	 image = res.getDrawable(R.drawable.background3);
	     }
	     else if(bgk.equals("t4")){
	    	 image = res.getDrawable(R.drawable.background4);
	     }
	     else if(bgk.equals("t5")){
	    	 image = res.getDrawable(R.drawable.background5);
	     }
	     else if(bgk.equals("t6")){
	    	 image = res.getDrawable(R.drawable.background6);
	     }
	     l.setBackgroundDrawable(image);
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	}

	@Override
	protected void onStop() {
	  super.onStop();
	}
}
