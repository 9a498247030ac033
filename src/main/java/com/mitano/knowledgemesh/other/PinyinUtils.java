/*
 * Converts text to pinyin with pinyin4j, character by character, in one fixed format: lowercase,
 * tone marks, and ü written as itself.
 */
package com.mitano.knowledgemesh.other;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The reading of Chinese text in pinyin.
 */
public final class PinyinUtils {

    private PinyinUtils() {}

    /** Each Chinese character becomes its first pinyin with tone marks; other characters stay. */
    public static String getAllPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j gives null for a non-Chinese character; a character with several
                // readings keeps only the first.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                // the format above is a valid combination
            }
            if (readings != null && readings.length > 0) {
                // A space goes before each reading once the builder holds anything, but not before
                // other characters: "中a国" gives "zhōnga guó".
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(readings[0]);
            } else {
                builder.append(c);
            }
        }
        // No separator ever leads the text, so trim only strips spaces that were at the ends of
        // the input itself.
        return builder.toString().trim();
    }
}
