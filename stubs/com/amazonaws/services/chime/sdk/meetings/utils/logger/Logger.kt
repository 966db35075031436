// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: logger interface.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

interface Logger {
    fun verbose(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String)
    fun setLogLevel(level: LogLevel)
    fun getLogLevel(): LogLevel
}
