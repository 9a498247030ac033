/*
 * Checks DynamicTimeFormat's output for a time today, yesterday and in another year, and with a
 * wrapping format. The expected strings are built from a Calendar set to a chosen hour and minute.
 */
package com.mitano.knowledgemesh.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** DynamicTimeFormat's rules: today, yesterday, another year, and the wrapping format. */
public class DynamicTimeFormatTest {

    private static Calendar daysAgo(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // A negative add rolls back across month and year ends; only the hour and minute are then
        // fixed, so the day offset is kept.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    @Test
    public void todayShowsThePeriodAndTime() {
        assertEquals("中午 12:05", new DynamicTimeFormat().format(daysAgo(0, 12, 5).getTime()));
        assertEquals("凌晨 05:30", new DynamicTimeFormat().format(daysAgo(0, 5, 30).getTime()));
        assertEquals("晚上 21:00", new DynamicTimeFormat().format(daysAgo(0, 21, 0).getTime()));
    }

    @Test
    public void yesterdayIsNamedWithinTheMonth() {
        Calendar yesterday = daysAgo(1, 15, 20);
        // Yesterday is named only within the same month. Run on March 1, yesterday is February 28
        // or 29, whose MONTH is 1, so the expected text starts with 2月 followed by that day
        // number; MONTH is zero-based, hence the + 1.
        String expected = yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                ? "昨天 下午 15:20"
                : (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日 下午 15:20";
        assertEquals(expected, new DynamicTimeFormat().format(yesterday.getTime()));
    }

    @Test
    public void anotherYearShowsTheWholeDate() {
        Calendar calendar = Calendar.getInstance();
        // The five-argument set fixes year, month, day, hour and minute; 2001 can never be the
        // current year, so the whole date is shown.
        calendar.set(2001, Calendar.MARCH, 4, 8, 9);
        assertEquals("2001年3月4日 早上 08:09", new DynamicTimeFormat().format(calendar.getTime()));
    }

    @Test
    public void theFormatWrapsTheResult() {
        assertEquals("发布于 中午 12:00", new DynamicTimeFormat("发布于 %s").format(daysAgo(0, 12, 0).getTime()));
    }
}
