/*
 * Puts an HTML link into a TextView, runs stripUnderlines on it and checks that exactly one link
 * span remains, now of the no-underline type, with the same address and text range, and that it
 * draws without underline.
 */
package com.mitano.knowledgemesh.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** stripUnderlines keeps each link's address and range and draws it without underline. */
@RunWith(RobolectricTestRunner.class)
public class URLSpanNoUnderlineTest {

    @Test
    public void linksLoseTheirUnderline() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        // Legacy mode turns the anchor into one URLSpan over the word this.
        textView.setText(HtmlCompat.fromHtml("read <a href=\"https://example.org/a\">this</a> now",
                HtmlCompat.FROM_HTML_MODE_LEGACY));

        URLSpanNoUnderline.stripUnderlines(textView);

        Spanned text = (Spanned) textView.getText();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals(URLSpanNoUnderline.class, spans[0].getClass());
        assertEquals("https://example.org/a", spans[0].getURL());
        // The span still covers exactly this, so the replacement kept the old span's start and
        // end.
        assertEquals("this", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        TextPaint paint = new TextPaint();
        // A fresh paint is passed in, so the false below comes from the span itself and not from
        // an earlier state.
        spans[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }
}
