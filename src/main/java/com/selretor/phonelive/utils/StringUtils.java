package com.selretor.phonelive.utils;

/**
 * String helpers.
 */
public class StringUtils {

    private static final StringUtils instance = new StringUtils();

    private StringUtils() {
    }

    public static StringUtils getInsatance() {
        return instance;
    }

    /**
     * The number in the string, or 0 for null, empty or non-numeric text.
     */
    public int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Removes the given characters from both ends of the string.
     */
    public static String strip(String str, String chars) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        int start = 0;
        int end = str.length();
        while (start < end && chars.indexOf(str.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && chars.indexOf(str.charAt(end - 1)) >= 0) {
            end--;
        }
        return str.substring(start, end);
    }
}
