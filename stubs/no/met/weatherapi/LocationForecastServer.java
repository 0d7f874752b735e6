// Stand-in of the forecast service (locationforecast 1.9), which can't be reached from here. It
// runs beside the app on 127.0.0.1 at a free port and answers each request from the lat and lon
// in its query with hourly point forecasts worked out from the latitude and the hour of day.
package no.met.weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class LocationForecastServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:00:00'Z'");
	private static final int HOURS = 9 * 24;

	private final HttpServer server;

	public LocationForecastServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** The address for the app's forecastUrl setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		double lat = 0;
		double lon = 0;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("[;&]")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue[0].equals("lat")) {
				lat = Double.parseDouble(keyValue[1]);
			} else if (keyValue[0].equals("lon")) {
				lon = Double.parseDouble(keyValue[1]);
			}
		}
		byte[] body = forecast(lat, lon).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** weatherdata, product, then a time element an hour from the current UTC hour for nine days. */
	private static String forecast(double lat, double lon) {
		ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata>\n<product class=\"pointData\">\n");
		for (int i = 0; i <= HOURS; i++, hour = hour.plusHours(1)) {
			String time = hour.format(TIME);
			xml.append("<time datatype=\"forecast\" from=\"").append(time).append("\" to=\"").append(time).append("\">")
					.append("<location latitude=\"").append(lat).append("\" longitude=\"").append(lon).append("\">")
					.append("<temperature id=\"TTT\" unit=\"celsius\" value=\"").append(temperature(lat, lon, hour)).append("\"/>")
					.append("</location></time>\n");
		}
		return xml.append("</product>\n</weatherdata>\n").toString();
	}

	/**
	 * Colder away from the equator, warmest at 15:00 and coldest at 03:00 local solar time (the UTC
	 * hour moved by the longitude), in °C with one decimal.
	 */
	public static String temperature(double lat, double lon, ZonedDateTime utcHour) {
		double solarHour = utcHour.getHour() + lon / 15;
		double celsius = 27 - 0.5 * Math.abs(lat) + 5 * Math.cos((solarHour - 15) * Math.PI / 12);
		return String.format(Locale.US, "%.1f", celsius);
	}
}
