/*
 * Extends Date, set to the creation time, with four formatters that each build a new
 * SimpleDateFormat per call using the default time zone and locale.
 */
package com.drarano.recorder.data.models.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UTDate extends Date {

    public UTDate() {
        setTime(System.currentTimeMillis());
    }

    public String toBigDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE M/d/yyyy 'at' hh:mm:ss aa");
        return sdf.format(this);
    }

    public String toLogDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd' 'HH:mm:ss.SSS");
        return sdf.format(this);
    }

    public String toLoggingDateWithTimeZone() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss Z");
        return sdf.format(this);
    }

    public String toSortableDateTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this);
        // Subtracts the zone offset in effect at this instant, daylight saving included, so the
        // local-time formatter prints UTC; at UTC+2, 14:00:00 local prints as "_140000" minus two
        // hours, "_120000".
        cal.add(Calendar.MILLISECOND, -(cal.getTimeZone().getOffset(getTime())));
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
        return sdf.format(cal.getTime());
    }
}
