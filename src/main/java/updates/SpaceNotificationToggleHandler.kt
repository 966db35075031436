package updates

import app.callbacks.consumers.SwitchConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import java.io.Serializable

/** Tap on the alerts switch of the space management screen (kind 4). */
class SpaceNotificationToggleHandler(@JvmField val switchModel: SwitchModel, @JvmField val fragment: SpaceManagementFragment, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 4: the alerts switch was tapped; the new setting is sent for the space.
        SwitchConsumer(switchModel, fragment, 4).accept(switchModel)
    }
}
