package app.date;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

/**
 * A day given in the Gregorian calendar, read back in the Persian (Solar Hijri) one.
 */
public class DateParts {
    private final GregorianCalendar gregorian = new GregorianCalendar();

    public void setYear(int year) {
        gregorian.set(Calendar.YEAR, year);
    }

    /** 1 to 12. */
    public void setMonth(int month) {
        gregorian.set(Calendar.MONTH, month - 1);
    }

    public void setDay(int day) {
        gregorian.set(Calendar.DAY_OF_MONTH, day);
    }

    /** Persian year, month (1 to 12) and day. */
    int[] persian() {
        Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.setTime(gregorian.getTime());
        return new int[]{persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1, persian.get(Calendar.DAY_OF_MONTH)};
    }
}
