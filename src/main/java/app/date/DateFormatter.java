package app.date;

/**
 * Writes a DateParts' Persian date by a pattern in which Y is the year, m the two-digit month and d
 * the two-digit day; other characters are copied.
 */
public class DateFormatter {
    private final String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateParts date) {
        int[] ymd = date.persian();
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'Y') {
                out.append(ymd[0]);
            } else if (c == 'm') {
                out.append(String.format("%02d", ymd[1]));
            } else if (c == 'd') {
                out.append(String.format("%02d", ymd[2]));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
