/*
 * Turns URLs, emails and other Linkify matches in plain text into clickable spans, cutting any
 * link text longer than MAX_LINK_LENGTH.
 */
package net.fenvizo.favorapp.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify

object LinkShortener {
    var MAX_LINK_LENGTH = 20
        private set
    @JvmOverloads
    fun shortenLinks(text: String,linkMask:Int=Linkify.ALL): CharSequence {
        val spannable = SpannableStringBuilder(text)
        Linkify.addLinks(spannable,linkMask)
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            var subText = spannable.subSequence(start, end)
            // With the limit of 20, a 30-character URL becomes its first 20 characters plus an
            // ellipsis, 21 in all. The same span is set again over those 21 characters, so its
            // target URL is unchanged.
            if (subText.length > MAX_LINK_LENGTH) {
                subText = "${subText.subSequence(0, MAX_LINK_LENGTH)}\u2026"
                spannable.replace(start, end, subText)
                spannable.removeSpan(span)
                spannable.setSpan(span, start, start + subText.length, flags)
            }
        }
        return spannable
    }
}
