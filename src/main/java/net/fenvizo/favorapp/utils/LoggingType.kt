package net.fenvizo.favorapp.utils

/**
 * Log levels of LoggingUtils.print.
 */
enum class LoggingType(val value: Int) {
    INFO(0), WARNING(1), ERROR(2)
}
