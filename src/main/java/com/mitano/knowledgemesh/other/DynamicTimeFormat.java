/*
 * Formats a date relative to the current time. The superclass first renders three space-separated
 * segments (year, month-day, time). format then splits them, puts a period word chosen by the hour
 * in front of the time, and keeps fewer or more segments the further the date is from now. The
 * finished text is finally passed through mFormat with String.format.
 */
package com.mitano.knowledgemesh.other;

import androidx.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {


    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    public static String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Index 0 is used only for hour 12. Every other hour uses hour / 6 + 1, so 0-5 gives 1, 6-11
     * gives 2, 13-17 gives 3 and 18-23 gives 4.
     */
    public static String[] dayPeriods = {"中午", "凌晨", "早上", "下午", "晚上"};
    public static Locale LOCALE = Locale.CHINA;

    /**
     * Wrapper pattern whose single %s receives the relative text; the default leaves that text
     * unchanged.
     */
    private String mFormat = "%s";

    public DynamicTimeFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String format) {
        // Runs the default patterns first, then replaces only the wrapper pattern.
        this();
        mFormat = format;
    }

    public DynamicTimeFormat(String yearFormat, String monthAndDayFormat, String timeFormat) {
        // The three parts are joined with single spaces because format splits on " ". A part that
        // contains a space would shift the segments.
        super(String.format(LOCALE, "%s %s %s", yearFormat, monthAndDayFormat, timeFormat), LOCALE);
    }

    public DynamicTimeFormat(String format,String yearFormat, String monthAndDayFormat, String timeFormat) {
        this(yearFormat,monthAndDayFormat,timeFormat);
        mFormat = format;
    }

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        // 第一步：先调用父类的把日期转换为字符串
        toAppendTo = super.format(date, toAppendTo, pos);
        // 第二步：再根据时间返回不同的星期和天数
        Calendar oldCalendar = calendar;
        // oldCalendar is the formatter's own calendar, which super.format has just set to date.
        // curCalendar holds the current time.
        Calendar curCalendar = Calendar.getInstance();

        // Segments are [year, month-day, time], for example ["2023年", "5月6日", "14:30"]. Hour 14
        // gives 14 / 6 + 1 = 3, so the time becomes "下午 14:30".
        String[] segmentsTarget = toAppendTo.toString().split(" ");
        //中午 09:09
        String tempTime = (oldCalendar.get(Calendar.HOUR_OF_DAY) == 12 ? dayPeriods[0] : dayPeriods[oldCalendar.get(Calendar.HOUR_OF_DAY) / 6 + 1]) + " " + segmentsTarget[2];
        //月日 + 中午 09:09
        String tempTimeTwo = segmentsTarget[1]+ " " + tempTime;
        //年份 + 月日 + 中午 09:09
        String tempTimeThree = segmentsTarget[0]+ tempTimeTwo;
        // Clears the whole buffer, including any text it held before this call, so that only the
        // chosen form is written.
        toAppendTo.delete(0, toAppendTo.length());
        if ((curCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR))) {
            if (curCalendar.get(Calendar.MONTH) == oldCalendar.get(Calendar.MONTH)) {
                // Only compares days within the same month. A future date gives a negative
                // difference and falls to the month-day form.
                int dayDiff = curCalendar.get(Calendar.DAY_OF_MONTH) - oldCalendar.get(Calendar.DAY_OF_MONTH);
                switch (dayDiff){
                    case 0:  //当天
                        toAppendTo.append(tempTime);
                        break;
                    case 1: //昨天
                        toAppendTo.append("昨天 ").append(tempTime);
                        break;
                    case 2: //前天
                        toAppendTo.append("前天 ").append(tempTime);
                        break;
                    case 3: //星期
                    case 4: //星期
                    case 5: //星期
                    case 6: //星期
                        // For dates three to six days back, the weekday name is shown only when
                        // both dates share a week of the month and the date is not a Sunday.
                        // Otherwise the month-day form is used.
                        if (oldCalendar.get(Calendar.WEEK_OF_MONTH) == curCalendar.get(Calendar.WEEK_OF_MONTH)
                                && oldCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                            toAppendTo.append(weekNames[oldCalendar.get(Calendar.DAY_OF_WEEK) - 1])
                                    .append(' ').append(tempTime);
                        } else {
                            toAppendTo.append(tempTimeTwo);
                        }
                        break;
                    default:
                        toAppendTo.append(tempTimeTwo);
                        break;
                }
            } else {
                toAppendTo.append(tempTimeTwo);
            }
        } else {
            toAppendTo.append(tempTimeThree);
        }
        int tempLength = toAppendTo.length();
        // Appends the wrapped text after the plain text, then deletes the plain prefix, so the
        // buffer ends up holding only mFormat applied to it.
        toAppendTo.append(String.format(LOCALE, mFormat, toAppendTo.toString()));
        // 删除前面临时追加的字符串
        toAppendTo.delete(0, tempLength);
        return toAppendTo;
    }

}
