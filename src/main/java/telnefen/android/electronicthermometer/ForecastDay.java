/*
 * Holds one forecast slot: the moment it is for, which of the three daily times it is, and a
 * temperature kept as the text read from the forecast. Instances order by date alone.
 */
package telnefen.android.electronicthermometer;

import java.util.Date;

public class ForecastDay implements Comparable<ForecastDay> {

	private Date date;
	private Date formattedDate;
	private String temparture;
	private ForecastTime forecastTime;
	
	public ForecastDay(Date date) {
		super();
		this.date = date;
	}
	
	public ForecastDay(Date date, ForecastTime forecastTime) {
		super();
		this.date = date;
		this.forecastTime = forecastTime; 
	}

	/**
	 * Compares by date only, so two slots with equal dates rank as equal.
	 */
	@Override
	public int compareTo(ForecastDay other) {
        return this.getDate().compareTo(other.getDate());
	}
	
	public Date getDate() {
		return date;
	}

	public ForecastTime getForecastTime() {
		return forecastTime;
	}

	public Date getFormattedDate() {
		return formattedDate;
	}

	public String getTemparture() {
		return temparture;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setForecastTime(ForecastTime forecastTime) {
		this.forecastTime = forecastTime;
	}

	public void setFormattedDate(Date formattedDate) {
		this.formattedDate = formattedDate;
	}

	public void setTemparture(String temparture) {
		this.temparture = temparture;
	}
	
}
