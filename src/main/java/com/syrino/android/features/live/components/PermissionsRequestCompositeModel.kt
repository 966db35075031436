/*
 * Holds the permissions to prompt for and the two callbacks that PermissionsRequestComposite runs
 * on success and on dismiss.
 */
package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class PermissionsRequestCompositeModel
    : BaseComponentModel<PermissionsRequestCompositeModel>()
{
    // Key order sets the prompt order; each pair fills the title first, then the subtitle.
    var permissionList = LinkedHashMap<DevicePermissionHandler.Permission, Pair<Int, Int>>()

    var onPermissionsGranted : MNAction? = null
    var onDismiss            : MNAction? = null
}
