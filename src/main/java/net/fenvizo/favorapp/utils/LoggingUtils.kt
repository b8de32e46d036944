package net.fenvizo.favorapp.utils

import android.util.Log

object LoggingUtils {

    /**
     * Whether logs are printed
     */
    var isDebug: Boolean = true

    /**
     * To handle tag name of log screen
     */
    var tag: String = "LogTag"

    fun init(isDebug: Boolean) {
        LoggingUtils.isDebug = isDebug
    }

    /**
     * To print the log on logcat screen
     * */
    fun print(tag: String, message: Any, type: Int) {
        // Nothing is logged unless isDebug is true, which is the default. A type that matches no
        // LoggingType value prints nothing.
        if (isDebug) {
            when (type) {
                LoggingType.INFO.value -> Log.i(tag, message.toString())
                LoggingType.WARNING.value -> Log.w(tag, message.toString())
                LoggingType.ERROR.value -> Log.e(tag, message.toString())
            }
        }
    }

}
