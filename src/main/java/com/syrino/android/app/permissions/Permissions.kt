package com.syrino.android.app.permissions

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.permission.DevicePermissionHandler

/**
 * Checks a permission and asks the user for it when it is missing; onResult gets whether it is
 * granted in the end.
 */
object Permissions
{
    @JvmStatic
    fun verify(fragment: Fragment, type: PermissionType, onResult: (Boolean) -> Unit)
    {
        val permission = type.permission
        if (DevicePermissionHandler.hasPermission(permission))
        {
            onResult(true)
            return
        }
        MBApplication.getMainActivity().requestPermission(
            permission.requestCode, MNConsumer<Boolean> { granted -> onResult(granted) }, *permission.manifestPermissions)
    }
}
