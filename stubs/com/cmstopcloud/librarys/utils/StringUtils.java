// Stand-in for the maker's library com.cmstopcloud.librarys.utils.StringUtils: string checks and splitting.
package com.cmstopcloud.librarys.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /** True for null, "" and text of only white space. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** Cuts text into pieces of at most maxLength characters, in order (none for empty text). */
    public static List<String> splitStringToList(String text, int maxLength) {
        List<String> parts = new ArrayList<>();
        if (text == null || maxLength <= 0) {
            return parts;
        }
        for (int start = 0; start < text.length(); start += maxLength) {
            parts.add(text.substring(start, Math.min(text.length(), start + maxLength)));
        }
        return parts;
    }
}
