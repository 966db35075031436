/*
 * Dismisses the paired alert dialog and component overlay together when the observed lifecycle
 * owner reaches ON_DESTROY, so neither one outlives it.
 */
package com.syrino.android.ui.overlays

import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class OverlayDestroyObserver(
    private val dialog: AlertDialog,
    private val overlay: ComponentOverlay
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dialog.dismiss()
        overlay.dismiss()
    }
}
