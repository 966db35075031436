package com.syrino.android.app.permissions

import com.syrino.android.presenters.permission.DevicePermissionHandler

/**
 * The device permissions that screens ask for, by what they give access to.
 */
enum class PermissionType(val permission: DevicePermissionHandler.Permission)
{
    CAMERA(DevicePermissionHandler.Permission.CAMERA),
    CONTACTS(DevicePermissionHandler.Permission.CONTACTS),
    LOCATION(DevicePermissionHandler.Permission.LOCATION),
    MICROPHONE(DevicePermissionHandler.Permission.RECORD_AUDIO),
    STORAGE(DevicePermissionHandler.Permission.STORAGE)
}
