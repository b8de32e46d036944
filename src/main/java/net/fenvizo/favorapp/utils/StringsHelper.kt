/*
 * Capitalizes each run of ASCII letters, upper-casing the first and lower-casing the rest with the
 * English locale. Other characters stay as they are, so "hELLO wORLD-x1y" becomes "Hello
 * World-X1Y".
 */
package net.fenvizo.favorapp.utils

import java.util.Locale
import java.util.regex.Pattern

object StringsHelper {

    fun capitalize(capString: String): String {
        val capBuffer = StringBuffer()
        val capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString)
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).uppercase(Locale.ENGLISH) + capMatcher.group(2).lowercase(
                Locale.ENGLISH))
        }
        return capMatcher.appendTail(capBuffer).toString()
    }
}
