package com.syrino.android.utils

/**
 * Hook for the on-device inspection menu of debug builds. This build carries no such menu.
 */
object HyperionHelper
{
    @JvmStatic
    fun setup() = Unit
}
