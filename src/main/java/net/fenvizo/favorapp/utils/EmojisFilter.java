/*
 * Builds a single InputFilter that rebuilds each incoming edit code point by code point, dropping
 * those isEmoji matches and keeping the rest. When nothing was dropped the filter returns null, so
 * the field accepts the edit unchanged and keeps its spans; otherwise the plain kept text replaces
 * it.
 */
package net.fenvizo.favorapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emojis out of a text field: typed or pasted text loses every emoji character.
 */
public class EmojisFilter {

    public static InputFilter[] getFilter() {
        InputFilter filter = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            // Steps by whole code points, so a surrogate pair is tested and skipped as one unit: i
            // advances by one or two chars.
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    removed = true;
                } else {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            // null keeps the input as it is
            return removed ? kept.toString() : null;
        };
        return new InputFilter[]{filter};
    }

    private static boolean isEmoji(int codePoint) {
        int type = Character.getType(codePoint);
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || codePoint == 0x200D || codePoint == 0xFE0F
                || (codePoint >= 0x1F000 && codePoint <= 0x1FAFF);
    }
}
