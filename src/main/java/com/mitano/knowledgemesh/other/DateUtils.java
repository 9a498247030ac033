package com.mitano.knowledgemesh.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rewrites date and time texts from one pattern into another.
 */
public final class DateUtils {

    /** The pattern of the server's times, e.g. "2024-05-01 10:00:00". */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {}

    /** A server time in the given pattern, e.g. "2024-05-01 10:00:00" with "yyyy.MM.dd" gives "2024.05.01". */
    public static String getFormatStrByPatternAndDate(String date, String pattern) throws ParseException {
        return getFormatStrByPatternAndDate(date, SERVER_PATTERN, pattern);
    }

    /**
     * The date read with one pattern and written with another, e.g. "1时2分3秒" with "HH时mm分ss秒"
     * for both gives "01时02分03秒".
     */
    public static String getFormatStrByPatternAndDate(String date, String fromPattern, String toPattern)
            throws ParseException {
        return new SimpleDateFormat(toPattern, Locale.CHINA)
                .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
    }
}
