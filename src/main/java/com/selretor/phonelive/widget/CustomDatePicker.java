/*
 * Parses the start and end strings once into calendars; show then parses the initial time, clamps
 * it into that range and opens a platform date dialog limited to the same range. Picking a date
 * either reports at once or, with showSpecificTime on, opens a 24-hour time dialog first; either
 * way the handler gets the full "yyyy-MM-dd HH:mm" string.
 */
package com.selretor.phonelive.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date, and the time of day too when showSpecificTime is on, between a start and an end
 * ("yyyy-MM-dd HH:mm"); the result goes to the handler in the same form.
 */
public class CustomDatePicker {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private final Context context;
    private final ResultHandler handler;
    /**
     * Bounds are fixed at construction; an unparseable bound becomes the time of construction.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean showSpecificTime = true;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start.setTime(parse(startDate).getTime());
        end.setTime(parse(endDate).getTime());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else is now.
     */
    static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The full format is tried first and the date-only one second, which yields midnight
            // of that day; a null string fails both parses and leaves now.
            calendar.setTime(FORMAT.parse(time));
        } catch (ParseException | NullPointerException e) {
            try {
                calendar.setTime(DATE_FORMAT.parse(time));
            } catch (ParseException | NullPointerException ignored) {
                // now
            }
        }
        return calendar;
    }

    public void showSpecificTime(boolean show) {
        this.showSpecificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
    }

    /**
     * Opens the picker at the given time, kept between the start and the end.
     */
    public void show(String time) {
        // A time before the start opens at the start itself, hour and minute included; likewise
        // for a time after the end.
        Calendar selected = parse(time);
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        }
        if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // Only the date fields change here, so the hour and minute from parsing or clamping
            // remain until the time dialog overwrites them.
            selected.set(year, month, dayOfMonth);
            if (showSpecificTime) {
                new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                    selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    selected.set(Calendar.MINUTE, minute);
                    handler.handle(FORMAT.format(selected.getTime()));
                }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
            } else {
                // Without the time dialog the reported time keeps the earlier hour and minute,
                // e.g. 00:00 when show got a date-only string.
                handler.handle(FORMAT.format(selected.getTime()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }
}
