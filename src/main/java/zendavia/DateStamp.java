/*
 * Builds a fixed-width year-month-day string for today shifted by a number of days, and compares
 * two such strings by plain text order.
 */
package zendavia;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateStamp {

    String year = "", month = "", day = "";

    public String formatDate(int daysBack) {
        GregorianCalendar currentDay = new GregorianCalendar();
        if (daysBack != 0) {
            currentDay.add(currentDay.DATE, daysBack);
        }
        Date date = currentDay.getTime();
        DateFormat dateFormat = DateFormat.getDateInstance();
        String day1 = dateFormat.format(date);
        int y = currentDay.get(currentDay.YEAR);
        // Calendar months count from 0, so 1 is added; month and day are then zero-padded to two
        // digits (month 3 gives "03"), so every result with a four-digit year has eight
        // characters.
        int m = currentDay.get(currentDay.MONTH) + 1;
        int d = currentDay.get(currentDay.DATE);
        year = Integer.toString(y);
        month = Integer.toString(m);
        if (m < 10) {
            month = "0" + month;
        }
        day = Integer.toString(d);
        if (d < 10) {
            day = "0" + day;
        }
        return year + month + day;
    }

    public boolean isAfter(String d1, String d2) {
        // String order matches date order here only because both strings have the same width, as
        // formatDate's output does for four-digit years.
        if (d1.compareTo(d2) > 0) {
            return true;
        }
        return false;
    }
}
