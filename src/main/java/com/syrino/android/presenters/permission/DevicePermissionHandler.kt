/*
 * Checks and requests runtime permissions grouped into app-level kinds, each mapping to one or
 * more manifest permissions. The overloads funnel into one method taking a denied-dialog flag and
 * a per-permission consumer. That method reports each already-granted kind at once and otherwise
 * asks the main activity, whose result callback reports a grant or shows the denied dialog. The
 * action-based overload wraps its action so it fires a single time, after all requested kinds are
 * granted.
 */
package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.utils.DialogHelper

/**
 * Asks the user for device permissions through the main activity, and runs the callback once
 * they are granted. A refusal shows the "permission denied" prompt unless the caller turns it off.
 */
object DevicePermissionHandler
{
    // A kind may cover several manifest permissions, all of which must be granted for it to count
    // as granted.
    enum class Permission(val friendlyName: String, vararg val manifestPermissions: String)
    {
        CAMERA("camera", Manifest.permission.CAMERA),
        CONTACTS("contacts", Manifest.permission.READ_CONTACTS),
        LOCATION("location", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        RECORD_AUDIO("microphone", Manifest.permission.RECORD_AUDIO),
        STORAGE("storage", Manifest.permission.WRITE_EXTERNAL_STORAGE);

        /** Request codes are kept apart from the activity's other requests. */
        val requestCode: Int
            get() = REQUEST_CODE_BASE + ordinal
    }

    // For example LOCATION, ordinal 2, uses request code 7102; reordering the entries changes
    // every code.
    private const val REQUEST_CODE_BASE = 7100

    @JvmStatic
    fun hasPermission(permission: Permission): Boolean = permission.manifestPermissions.all {
        // Every manifest permission of the kind must be granted, so LOCATION is false when only
        // coarse location is allowed.
        ContextCompat.checkSelfPermission(MBApplication.getContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: Permission): Boolean = permissions.all { hasPermission(it) }

    @JvmStatic
    fun handlePermission(onGranted: MNAction, vararg permissions: Permission) =
        handlePermission(true, onGranted, *permissions)

    // Each grant callback rechecks all requested kinds, and compareAndSet lets onGranted run at
    // most once even when several grants arrive.
    @JvmStatic
    fun handlePermission(showDeniedDialog: Boolean, onGranted: MNAction, vararg permissions: Permission) = AtomicBoolean().let { ran ->
        handlePermission(showDeniedDialog, MNConsumer<Permission> { if (hasPermissions(*permissions) && ran.compareAndSet(false, true)) onGranted.run() }, *permissions) }

    @JvmStatic
    fun handlePermission(onGranted: MNConsumer<in Permission>, vararg permissions: Permission) =
        handlePermission(true, onGranted, *permissions)

    @JvmStatic
    fun handlePermission(onGranted: (Permission) -> Unit, vararg permissions: Permission) =
        handlePermission(true, MNConsumer<Permission> { onGranted(it) }, *permissions)

    @JvmStatic
    fun handlePermission(showDeniedDialog: Boolean, onGranted: (Permission) -> Unit, vararg permissions: Permission) =
        handlePermission(showDeniedDialog, MNConsumer<Permission> { onGranted(it) }, *permissions)

    /** Each permission is asked for in turn; onGranted hears of every one that the user grants. */
    @JvmStatic
    fun handlePermission(showDeniedDialog: Boolean, onGranted: MNConsumer<in Permission>, vararg permissions: Permission)
    {
        // Already-granted kinds are reported without a request; the others each get their own
        // request with their own code.
        permissions.forEach { permission ->
            if (hasPermission(permission))
            {
                onGranted.accept(permission)
                return@forEach
            }
            // The boolean from the activity decides between reporting the grant and, only when
            // showDeniedDialog is set, showing the denied dialog.
            MBApplication.getMainActivity().requestPermission(permission.requestCode, MNConsumer<Boolean> { granted ->
                if (granted) onGranted.accept(permission)
                else if (showDeniedDialog) DialogHelper.showPermissionDeniedDialog(permission)
            }, *permission.manifestPermissions)
        }
    }
}
