package com.mitano.knowledgemesh.other;

import android.text.InputFilter;
import android.text.Spanned;

import com.hjq.toast.ToastUtils;
import com.mitano.knowledgemesh.R;

/**
 * Refuses input that holds an emoji: the whole insertion is dropped and a toast says why.
 */
public final class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (isEmoji(codePoint)) {
                ToastUtils.show(R.string.feed_no_emoji);
                return "";
            }
            i += Character.charCount(codePoint);
        }
        return null;
    }

    /** Pictographs, dingbats and symbols, and the joiners and selectors that build emoji. */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F;
    }
}
