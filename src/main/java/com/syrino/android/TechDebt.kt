package com.syrino.android

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolvePluralString
import com.syrino.android.extensions.resolveString

/**
 * Reaches the application context from code that has no context of its own. New code should pass
 * a context instead.
 */
object TechDebt
{
    @JvmStatic
    fun getContext(): Context = MBApplication.getContext()

    @get:JvmName("appContext")
    val context: Context
        get() = getContext()

    @JvmStatic
    fun resolveString(@StringRes res: Int): String = context.resolveString(res)

    @JvmStatic
    fun resolveString(@StringRes res: Int, vararg args: Any): String = context.resolveString(res, *args)

    @JvmStatic
    fun resolvePluralString(@PluralsRes res: Int, quantity: Int, vararg args: Any): String =
        context.resolvePluralString(res, quantity, *args)
}
