/*
 * Checks with libphonenumber whether a non-empty number is possible for a region.
 */
package net.fenvizo.favorapp.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumberUtils {
    fun isPhoneNumberValid(phone:String,region:String):Boolean{
        val phoneUtil = PhoneNumberUtil.getInstance()
        return !(phone.isEmpty() || !phoneUtil.isPossibleNumber(phone,region))
    }
}
