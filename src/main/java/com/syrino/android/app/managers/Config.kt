package com.syrino.android.app.managers

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import java.util.UUID

/**
 * Build and device settings. The server address comes from the "syrino.server.url" system
 * property or the SYRINO_SERVER_URL environment variable, so a test or local start can point the
 * app at its own server.
 */
object Config
{
    private const val SERVER_URL_PROPERTY = "syrino.server.url"
    private const val SERVER_URL_ENV = "SYRINO_SERVER_URL"
    private const val BASIC_AUTH_PROPERTY = "syrino.basic.auth"
    private const val PREFS = "config"
    private const val KEY_UUID = "device_uuid"

    @JvmStatic
    fun isDebug(): Boolean = BuildConfig.DEBUG || BuildConfig.IS_DEBUG

    @get:JvmName("isDebugFlag")
    val isDebug: Boolean
        get() = isDebug()

    /** Base URL of the REST server, always ending with a slash as Retrofit needs. */
    @JvmStatic
    fun getServerUrl(): String
    {
        val url = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: System.getenv(SERVER_URL_ENV)?.takeIf { it.isNotBlank() }
            ?: "http://localhost:8080/"
        return if (url.endsWith("/")) url else "$url/"
    }

    /** Client credentials sent as HTTP basic auth before a user token exists. */
    @JvmStatic
    val basicAuth: String
        get() = System.getProperty(BASIC_AUTH_PROPERTY) ?: "${BuildConfig.APPLICATION_ID}:"

    /** The scheme of the app's own deep links. */
    @JvmStatic
    fun getLinkSchemeProtocol(): String = BuildConfig.APPLICATION_ID.substringAfterLast('.') + "://"

    /** A random id made on first use and kept for this installation. */
    @JvmStatic
    fun getUuid(): String
    {
        val prefs = MBApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_UUID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_UUID, it).apply()
        }
    }

    @JvmStatic
    @ColorInt
    fun appMainColor(context: Context): Int = ContextCompat.getColor(context, R.color.primary_brand_color)

    @JvmStatic
    val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getScreenWidth(): Int = displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = displayMetrics.heightPixels

    @get:JvmName("screenWidthPixels")
    val screenWidth: Int
        get() = getScreenWidth()

    @get:JvmName("screenHeightPixels")
    val screenHeight: Int
        get() = getScreenHeight()

    @JvmStatic
    fun getScreenWidthMiddle(): Int = getScreenWidth() / 2

    /** Height for the given width at an aspect ratio of width / height; 0 or less keeps it square. */
    @JvmStatic
    fun getHeightFromRatio(width: Int, ratio: Float): Int = if (ratio > 0f) (width / ratio).toInt() else width
}
