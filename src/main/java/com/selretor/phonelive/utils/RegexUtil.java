package com.selretor.phonelive.utils;

import java.util.regex.Pattern;

/**
 * Format checks.
 */
public class RegexUtil {

    private static final RegexUtil instance = new RegexUtil();

    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private RegexUtil() {
    }

    public static RegexUtil getRegexUtilManager() {
        return instance;
    }

    /**
     * A resident ID card number: 15 digits, or 17 digits and a check digit (X for ten) that
     * matches the weighted sum of the first 17.
     */
    public boolean checkIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == checks[sum % 11];
    }
}
