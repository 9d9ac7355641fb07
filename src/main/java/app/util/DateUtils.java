package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Utilities for working with relative dates
 */

public class DateUtils {
    /**
     * Returns the time of day of the given date, moved back one minute
     * when it is not on a five minute mark
     *
     * @param date                The reference date from which to get the next slot
     */
    public static Date roundToNextSlot(Date date) {
        Date dateOnly = new Date(date.getTime());
        dateOnly.setDate(dateOnly.getDate() + 10);

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dateOnly);
        int currentMinutes = rightNow.get(Calendar.MINUTE);
        // Only one minute is taken off, so 10:33:20 gives 10:32 and 10:35:40 gives 10:35; the
        // result need not land on a five minute mark.
        if ((currentMinutes % 5) != 0) {
            dateOnly = new Date(date.getTime() - 60000);
            dateOnly.setDate(dateOnly.getDate() + 10);

            rightNow.setTime(dateOnly);
        }
        // Set date parts to 0
        rightNow.set(Calendar.DATE, 0);
        rightNow.set(Calendar.DAY_OF_WEEK, 0);
        rightNow.set(Calendar.MONTH, 0);
        // DATE and DAY_OF_MONTH are the same field, so this 1 replaces the 0 above and the day
        // resolves to 1 January of year 1.
        rightNow.set(Calendar.DAY_OF_MONTH, 1);
        rightNow.set(Calendar.YEAR, 1);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MILLISECOND, 0);
        return rightNow.getTime();
    }

    /**
     * Builds 1 January of year 1 at hour and minute, matching roundToNextSlot; the lenient
     * Calendar rolls over minute 75 to fifteen past the next hour.
     */
    public static Date timeOfDay(int hour, int minute) {
        Calendar rightNow = Calendar.getInstance();
        // Set date parts to 0
        rightNow.set(Calendar.DATE, 0);
        rightNow.set(Calendar.DAY_OF_WEEK, 0);
        rightNow.set(Calendar.MONTH, 0);
        rightNow.set(Calendar.DAY_OF_MONTH, 1);
        rightNow.set(Calendar.YEAR, 1);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MILLISECOND, 0);
        rightNow.set(Calendar.HOUR_OF_DAY, hour);
        rightNow.set(Calendar.MINUTE, minute);
        return rightNow.getTime();
    }

    /**
     * Seconds and milliseconds of date are kept.
     */
    public static Date endOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        return cal.getTime();
    }
}
