/*
 * Static string helpers: one keeps the text after the final dot, the other finds a character with
 * an optional restart from zero.
 */
package app.text;

public class TextUtilsKt extends BaseTextUtils {

    public static String afterLastDot(String text) {
        char delimiter = '.';
        int index = text.lastIndexOf(delimiter, text.length() - 1);
        // For example, "a.b.c" gives "c", text with no dot is returned unchanged, and a trailing
        // dot gives "".
        if (index != -1) {
            int startIndex = index + 1;
            text = text.substring(startIndex, text.length());
        }
        return text;
    }

    public static int indexOfChar(String text, char ch, int startIndex, int flags) {
        // Flag bit 2 forces the search to start at index 0 and ignores startIndex.
        startIndex = (flags & 2) != 0 ? 0 : startIndex;
        return text.indexOf(ch, startIndex);
    }
}
