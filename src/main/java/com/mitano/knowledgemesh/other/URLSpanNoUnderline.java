/*
 * URL span that draws its link without an underline. stripUnderlines copies the TextView's text,
 * replaces every URLSpan with this subclass over the same range and URL, and sets the copy back as
 * the text.
 */
package com.mitano.knowledgemesh.other;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    public static void stripUnderlines(TextView textView) {
        SpannableString s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);

            // The URL is read from the removed span before the variable is reassigned.
            span = new URLSpanNoUnderline(span.getURL());

            s.setSpan(span, start, end, 0);
        }

        textView.setText(s);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the superclass has applied the link styling, so only the underline is turned
        // off.
        ds.setUnderlineText(false);
    }
}
