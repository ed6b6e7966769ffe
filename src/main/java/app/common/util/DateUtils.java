/*
 * Gives the current time and formats a Date with a SimpleDateFormat pattern.
 */
package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static Date now(){
        Date date = new Date();
         return date;
    }

    public static String date2String(Date date, String format) {
          // A new formatter per call, using the default locale and time zone.
          SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);

    }
}
