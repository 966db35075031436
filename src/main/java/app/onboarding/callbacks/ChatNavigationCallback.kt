package app.onboarding.callbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.CheckBoxComponent
import java.io.Serializable

/** Click on the terms checkbox of the strict privacy popup. */
class ChatNavigationCallback(@JvmField val popup: StrictPrivacyPopup, @JvmField val confirmButton: ButtonComponent, @JvmField val termsCheckBox: CheckBoxComponent) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // The confirm button is usable only while the terms are accepted.
        confirmButton.model.markEnabled(termsCheckBox.checkBoxModel.isChecked)
    }
}
