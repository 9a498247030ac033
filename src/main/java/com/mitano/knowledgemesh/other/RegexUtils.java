package com.mitano.knowledgemesh.other;

import java.util.regex.Pattern;

/**
 * The account forms' checks of phone numbers and passwords.
 */
public final class RegexUtils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** A password: 6 to 16 letters and digits. */
    private static final Pattern LETTER_DIGIT = Pattern.compile("[A-Za-z0-9]{6,16}");

    private RegexUtils() {}

    /** Whether the text is a mobile number; false for null. */
    public static boolean isPhoneRegex(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Whether the text is 6 to 16 letters and digits; false for null. */
    public static boolean isLetterDigitNew(String text) {
        return text != null && LETTER_DIGIT.matcher(text).matches();
    }
}
