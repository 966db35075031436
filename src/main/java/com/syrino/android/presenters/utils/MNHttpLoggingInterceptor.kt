package com.syrino.android.presenters.utils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * HTTP logging for debug builds that leaves out the bodies of file uploads, which are binary and
 * can be large: those requests are logged with their headers only.
 */
class MNHttpLoggingInterceptor(logger: HttpLoggingInterceptor.Logger) : Interceptor
{
    private val bodyLogger = HttpLoggingInterceptor(logger)
    private val headerLogger = HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.HEADERS }

    fun level(level: HttpLoggingInterceptor.Level) = apply {
        bodyLogger.level = level
        if (level.ordinal < HttpLoggingInterceptor.Level.HEADERS.ordinal) headerLogger.level = level
    }

    override fun intercept(chain: Interceptor.Chain): Response
    {
        val contentType = chain.request().body?.contentType()
        val isUpload = contentType != null && contentType.type == "multipart"
        return if (isUpload) headerLogger.intercept(chain) else bodyLogger.intercept(chain)
    }
}
