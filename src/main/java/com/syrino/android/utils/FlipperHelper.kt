package com.syrino.android.utils

import okhttp3.OkHttpClient

/**
 * Hooks for the desktop debugging bridge of debug builds. This build carries no bridge, so both
 * hooks leave things as they are.
 */
object FlipperHelper
{
    @JvmStatic
    fun setup() = Unit

    @JvmStatic
    fun addNetworkInterceptor(client: OkHttpClient.Builder): OkHttpClient.Builder = client
}
