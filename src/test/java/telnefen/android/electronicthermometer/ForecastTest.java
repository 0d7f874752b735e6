/*
 * Parses a hand-built weatherdata document and passes it to Forecast.getForecastDays, checking
 * which time elements become ForecastDay entries and in what order. time() wraps content in a time
 * element whose from and to are equal, and temperature() makes a celsius temperature element.
 */
package telnefen.android.electronicthermometer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class ForecastTest {

	private static String time(String from, String content) {
		return "<time from=\"" + from + "\" to=\"" + from + "\"><location>" + content + "</location></time>";
	}

	private static String temperature(String value) {
		return "<temperature unit=\"celsius\" value=\"" + value + "\"/>";
	}

	@Test
	public void keepsExactTimesWithATemperatureInDateOrder() throws Exception {
		// The dates are worked out from the day the test runs, so the forecast's idea of "today"
		// and "tomorrow" lines up with them.
		String today = LocalDate.now().toString();
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// Only tomorrow's 06:00 and 12:00 entries are expected to survive. The fractional-second
		// 06:00 form, the 07:00 hour, the 18:00 entry with only a symbol and today's entry are all
		// expected to be dropped.
		String xml = "<weatherdata><product>"
				+ time(tomorrow + "T12:00:00Z", temperature("5.5"))
				+ time(tomorrow + "T06:00:00Z", temperature("-1.0"))
				+ time(tomorrow + "T06:00:00.000Z", temperature("9.9"))
				+ time(tomorrow + "T07:00:00Z", temperature("9.9"))
				+ time(tomorrow + "T18:00:00Z", "<symbol number=\"3\"/>")
				+ time(today + "T18:00:00Z", temperature("9.9"))
				+ "</product></weatherdata>";

		List<ForecastDay> days = Forecast.getForecastDays(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));

		// The noon entry comes first in the document, yet the morning one is expected first.
		assertEquals(2, days.size());
		assertEquals(ForecastTime.MORNING, days.get(0).getForecastTime());
		assertEquals("-1.0", days.get(0).getTemparture());
		assertEquals(ForecastTime.NOON, days.get(1).getForecastTime());
		assertEquals("5.5", days.get(1).getTemparture());
	}
}
