/*
 * Marker interface: toasts count as disabled exactly when the fragment that FragmentNavigator
 * reports as current implements it, with no stored state.
 */
package com.syrino.android.app.navigation

import com.syrino.android.extensions.isNotNull
import kotlin.jvm.JvmStatic

interface DisableToastContext
{
    companion object
    {
        @JvmStatic
        fun isToastingDisabled(): Boolean
        {
            val currentFragment = FragmentNavigator.getCurrentFragment()
            return (currentFragment as? DisableToastContext).isNotNull()
        }
    }
}
