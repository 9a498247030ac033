package com.mitano.knowledgemesh.other;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

/**
 * Turns the HTML of the server's texts and of the price strings into styled text.
 */
public final class HtmlUtils {

    private HtmlUtils() {}

    /** The styled text of the HTML, e.g. a {@code <font color>} price; null gives empty text. */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannedString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
