/*
 * Static shortcut reporting whether DisableToastContext currently has toasting disabled.
 */
package app.navigation

import com.syrino.android.app.navigation.DisableToastContext

@Suppress("UNUSED_PARAMETER")
object ToastDisabledStatus {
    @JvmStatic
    @JvmName("isToastingDisabled")
    fun isToastingDisabled(): Boolean = DisableToastContext.isToastingDisabled()
}
