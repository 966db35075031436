package com.syrino.android.extensions

import android.content.res.Resources
import com.syrino.android.contexts.MBApplication

/** Resource ids are never 0 or negative. */
val Int.isValidResourceId: Boolean
    @JvmName("isValidResourceIdValue") get() = this > 0

fun Int.isValidResourceId(): Boolean = this > 0

/** The resource's name ("type/name"), for logs; the number itself when it is no resource. */
fun Int.getResourceId(): String = try
{
    MBApplication.getContext().resources.getResourceName(this)
}
catch (e: Resources.NotFoundException)
{
    toString()
}
