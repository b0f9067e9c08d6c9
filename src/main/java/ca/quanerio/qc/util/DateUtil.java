/*
 * Counts whole calendar units between two dates by stepping a GregorianCalendar forward from a
 * rough estimate, and strips the time of day from a date.
 */
package ca.quanerio.qc.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    public static int elapsed(Date d1, Date d2, int type) {
	// The dates are swapped so the stepping always runs forward, and inv flips the result, so
	// reversed arguments give the negative count.
	boolean inv = false;
	if (d1.after(d2)) {
	    Date temp = d1;
	    d1 = d2;
	    d2 = temp;
	    inv = true;
	}
	int estimate = getEstDiff(type, d1, d2);
	GregorianCalendar c1 = new GregorianCalendar();
	c1.setTime(d1);
	GregorianCalendar c2 = new GregorianCalendar();
	c2.setTime(d2);
	// Starting two units below the estimate lets the loop absorb an estimate one unit too high; a
	// unit getEstDiff doesn't handle gets 0 and is counted up from two units before d1.
	c1.add(type, (estimate - 2));
	int i = estimate - 1;
	// The loop stops at the first step past d2, so i - 1 whole units fit. For example, with DATE,
	// Jan 1 to Jan 4 and an estimate of 3, c1 moves to Jan 2, then Jan 3 and Jan 4 (equal, not
	// after) as i reaches 4, and Jan 5 breaks, returning 3.
	for (; ; ++i) {
	    c1.add(type, 1);
	    if (c1.after(c2))
		break;
	}
	if (inv)
	    return 1 - i;
	else
	    return i - 1;
    }

    // Rough estimate only; elapsed() steps the calendar to get the exact count.
    private static int getEstDiff(int calUnit, Date d1, Date d2) {
	final double DAY_MILLIS = 8.64054E07;
	final double WEEK_MILLIS = DAY_MILLIS * 7.0;
	final double MONTH_MILLIS = DAY_MILLIS * 30.43675;
	final double YEAR_MILLIS = WEEK_MILLIS * 52.2;

	long diff = d2.getTime() - d1.getTime();
	int result = 0;

	switch (calUnit) {
	case Calendar.YEAR:
	    result = (int) (diff / YEAR_MILLIS + .5);
	    break;
	case Calendar.MONTH:
	    result = (int) (diff / MONTH_MILLIS + .5);
	    break;
	case Calendar.WEEK_OF_YEAR:
	case Calendar.DAY_OF_WEEK_IN_MONTH:
	    result = (int) (diff / WEEK_MILLIS + .5);
	    break;
	case Calendar.DATE:
	    result = (int) (diff / DAY_MILLIS + .5);
	    break;
	}
	return result;
    }

    /**
     * Returns null for null, otherwise midnight of the same day in the default time zone.
     */
    public static Date clearHourMin(Date pDate) {
	Date result = null;
	if (pDate != null) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(pDate);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    result = cal.getTime();
	}

	return result;
    }
}
