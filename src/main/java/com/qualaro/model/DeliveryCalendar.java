/*
 * Plain Serializable holder for one location's calendar. Callers fill it through the setters and
 * read it through the getters.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery / store-pickup calendar of a location (from /fetch_calendar): the open dates or week days, the
 * date range, time zone and slot interval (minutes).
 */
public class DeliveryCalendar implements Serializable {
    /**
     * Both lists start empty rather than null. The setters store whatever list they receive,
     * including null, without copying it.
     */
    private List<String> dates = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private String type = "";
    private String status = "";
    private String minDate = "";
    private String maxDate = "";
    private String timezone = "";
    /**
     * The interval has no initializer and so starts at 0 minutes until setInterval is called.
     */
    private int interval;

    public List<String> getDates() { return dates; }
    public void setDates(List<String> dates) { this.dates = dates; }
    public List<String> getDays() { return days; }
    public void setDays(List<String> days) { this.days = days; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMinDate() { return minDate; }
    public void setMinDate(String minDate) { this.minDate = minDate; }
    public String getMaxDate() { return maxDate; }
    public void setMaxDate(String maxDate) { this.maxDate = maxDate; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
}
