package handlers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Opening a space about page failed: the button is usable again and the error shows (kind 17). */
class ComponentCallback(@JvmField val component: LegacyButtonComponent, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        component.model.markIdle()
        DialogUtil.showError(value as CommandError)
    }
}
