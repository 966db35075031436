/*
 * Lists icon keys as string constants and maps each key to a drawable resource id.
 */
package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import com.syrino.android.R

/**
 * SOURCE retention keeps the annotation out of compiled code, so it serves only as a marker in
 * source.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class JSIcon
{
    companion object
    {
        const val NONE = ""

        const val ADD = "add"
        const val INFO = "info"
        const val MORE = "more"
        const val CLOSE = "close"
        const val CHECKMARK = "checkmark"
        const val SETTINGS = "settings"

        @DrawableRes
        fun getResourceId(icon: String): Int
        {
            // NONE and any unknown key fall to the else branch and get nothing_24, so every input
            // yields a drawable id.
            return when (icon)
            {
                ADD      -> R.drawable.add_boxed_24
                INFO     -> R.drawable.info_circle_24
                MORE     -> R.drawable.more_24
                CLOSE    -> R.drawable.close_24
                CHECKMARK-> R.drawable.check_32
                SETTINGS -> R.drawable.settings_24
                else     -> R.drawable.nothing_24
            }
        }
    }
}
