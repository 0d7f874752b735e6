/*
 * Turns a parsed weather XML document into temperatures for morning, noon and evening on each of
 * the next seven days. getForecastDays first has getForecastStrings rebuild the static keys and
 * the key-to-ForecastDay map from the current time. It then keeps each "time" element whose "from"
 * attribute is a key and that has a temperature. All three collections are static, so each call
 * replaces what the last one built.
 */
package telnefen.android.electronicthermometer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Forecast {

	/**
	 * Keys look like "yyyy-MM-ddT06:00:00Z". They are static and shared by all callers, and
	 * getForecastStrings replaces them with 21 keys on each call.
	 */
	static List<String> dates = new ArrayList<String>();
	/**
	 * Maps each key in dates to the ForecastDay for that slot; the temperatures found are written
	 * into these objects.
	 */
	static Map<String, ForecastDay> forecastMap = new HashMap<String, ForecastDay>();
	static List<ForecastDay> forecastDays = new ArrayList<ForecastDay>();
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public static List<ForecastDay> getForecastDays(Document doc)
			throws SAXException, IOException, ParserConfigurationException {
		// The list returned is this static one, so a list returned by an earlier call is emptied
		// here as well.
		forecastDays.clear();
		
		Element root = doc.getDocumentElement();
		NodeList nodes = root.getElementsByTagName("product");
		Element product = (Element) nodes.item(0);

		NodeList timeSteps = product.getElementsByTagName("time");
		
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		// Must run before the loop, because it rebuilds the dates and forecastMap that the
		// membership test and lookup below read.
		getForecastStrings(now);
		
		for (int i = 0; i < timeSteps.getLength(); i++) {
			Element timeElement = (Element) timeSteps.item(i);
			String from = timeElement.getAttribute("from");

			if (dates.contains(from)) {

				String temp = getTemperatureData(timeElement);

				// A time step whose first location has no temperature element is skipped, leaving
				// that slot out of the result.
				if (temp == null) {
					continue;
				}

				ForecastDay forecast = forecastMap.get(from);
				forecast.setTemparture(temp);				
				
				forecastDays.add(forecast);
			}
		}
		
		// Sorts by ForecastDay.compareTo, that is by date, so the result is chronological whatever
		// order the XML uses.
		Collections.sort(forecastDays);

		return forecastDays;
	}

	/**
	 * Returns the value attribute of the first temperature element under the first location
	 * element, or null when that location has none.
	 */
	private static String getTemperatureData(Element timeNode) {
		Element node = (Element) timeNode.getElementsByTagName("location").item(0);

		NodeList temperatures = node.getElementsByTagName("temperature");
		if (temperatures.getLength() > 0) {
			Element temperature = (Element) temperatures.item(0);
			return temperature.getAttribute("value");
		}

		return null;
	}

	public static void getForecastStrings(Calendar calendar) {

		int month;
		int day;
		
		dates.clear();
		forecastMap.clear();

		// The next seven days, each at morning, noon and evening
		for (int i = 0; i < 7; i++) {
				
			// Moves the caller's calendar forward one day per pass, so the first day built is
			// tomorrow and the calendar ends seven days on.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			
			month = calendar.get(Calendar.MONTH)+1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		
			// Zero-pads month and day: month 3 and day 12 give the suffix "-03-12".
			String yearWithMonthString = calendar.get(Calendar.YEAR) + "-"
					+ (month>9 ? month : ("0" + month))
					+ "-"+ (day > 9 ? day : ("0" + day)); 
					
			String yearWithMonthStringMorning = yearWithMonthString + "T06:00:00Z";
			
			dates.add(yearWithMonthStringMorning);
			
			// Only the hour is set, so each ForecastDay date keeps the minutes and seconds of the
			// calendar passed in.
			calendar.set(Calendar.HOUR_OF_DAY, 6);
			forecastMap.put(yearWithMonthStringMorning, new ForecastDay(calendar.getTime(),ForecastTime.MORNING ));
							
			String yearWithMonthStringNoon = yearWithMonthString + "T12:00:00Z";
			
			dates.add(yearWithMonthStringNoon);
			
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			forecastMap.put(yearWithMonthStringNoon, new ForecastDay(calendar.getTime(),ForecastTime.NOON ));			
				
			String yearWithMonthStringEvening = yearWithMonthString + "T18:00:00Z";
			
			dates.add(yearWithMonthStringEvening);
			
			calendar.set(Calendar.HOUR_OF_DAY, 18);
			forecastMap.put(yearWithMonthStringEvening, new ForecastDay(calendar.getTime(),ForecastTime.EVENING ));					
			
		}
	}
	
}
