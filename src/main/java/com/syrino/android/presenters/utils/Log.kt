package com.syrino.android.presenters.utils

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * The app's log outputs for debug builds.
 */
object Log
{
    /** Logcat output that tags each line with the calling class and line number. */
    class MNDebugTree : Timber.DebugTree()
    {
        override fun createStackElementTag(element: StackTraceElement): String =
            "${super.createStackElementTag(element)}:${element.lineNumber}"
    }

    /** Sends the HTTP log of the REST client to Timber under one tag. */
    class RetrofitLog : HttpLoggingInterceptor.Logger
    {
        override fun log(message: String)
        {
            Timber.tag("Retrofit").d(message)
        }
    }
}
