// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: logger writing to logcat.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

import android.util.Log

class ConsoleLogger @JvmOverloads constructor(private var level: LogLevel = LogLevel.WARN) : Logger {
    override fun verbose(tag: String, msg: String) = log(LogLevel.VERBOSE, tag, msg)
    override fun debug(tag: String, msg: String) = log(LogLevel.DEBUG, tag, msg)
    override fun info(tag: String, msg: String) = log(LogLevel.INFO, tag, msg)
    override fun warn(tag: String, msg: String) = log(LogLevel.WARN, tag, msg)
    override fun error(tag: String, msg: String) = log(LogLevel.ERROR, tag, msg)

    override fun setLogLevel(level: LogLevel) {
        this.level = level
    }

    override fun getLogLevel(): LogLevel = level

    private fun log(type: LogLevel, tag: String, msg: String) {
        if (level == LogLevel.OFF || type.priority < level.priority) return
        when (type) {
            LogLevel.VERBOSE -> Log.v(tag, msg)
            LogLevel.DEBUG -> Log.d(tag, msg)
            LogLevel.INFO -> Log.i(tag, msg)
            LogLevel.WARN -> Log.w(tag, msg)
            else -> Log.e(tag, msg)
        }
    }
}
