/*
 * A click listener whose type code selects the action: 0 fires the camera picker handler, 1 runs a
 * plain action, 2 asks a settings edit model to save, and any other value invokes a header's
 * right-button handler. The target must match its type code, or the cast throws.
 */
package app.listeners7



import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import app.dispatch5.CaseConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

class PickerClickListener(val target:Any,val type:Int): View.OnClickListener {

    override fun onClick(button: View) {
        when(type) {
            0 -> {
                val cameraComponent = target as CameraControlComponent
                // Picker clicks are dropped while the camera model is disabled.
                if (cameraComponent.model.isEnabled) {
                    Timber.d("Picker Button Clicked")
                    MNCallback.safeInvoke(cameraComponent.pickerClickedHandler,cameraComponent)
                }
            }
            1 -> {
                (target as MNAction).run()
            }
            2 -> {
                // The save signal gets a Boolean consumer bound to this component to receive the
                // save outcome.
                val component = target as SettingsEditComponent
                (component.model as SettingsEditModel).signalEditSave((CaseConsumer(component, 13) as MNConsumer<Boolean>?))
            }
            else -> {
                val header = target as DynamicTitleHeaderComponent
                // The right-button handler is optional, so a header without one ignores the click.
                header.rightButtonClickHandler?.accept(header)
            }
        }
    }
}
