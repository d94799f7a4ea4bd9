/*
 * Formats the current date and time, and counts of seconds, as text in the default locale.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    public static String currentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static String formatDuration(int seconds) {
        // For 125 seconds this gives 2 minutes and 5 seconds, shown as "2m 05s"; 45 seconds takes
        // the first branch and shows "0m 45s".
        int minutes = seconds / 60;
        seconds = seconds % 60;
        if (minutes == 0) {
            return String.format(Locale.getDefault(), "0m %02ds", seconds);
        }
        return String.format(Locale.getDefault(), "%01dm %02ds", minutes, seconds);
    }
}
