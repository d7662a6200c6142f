package util;

public class StringUtil {
    /** The text without any occurrence of the character. */
    public static String stripChar(String text, char c) {
        return text.replace(String.valueOf(c), "");
    }
}
