package app.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Cancel of a confirmation dialog: the dialog closes and nothing else happens. */
class CancelCallback() : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
    }

    companion object {
        @JvmField
        val INSTANCE = CancelCallback()
    }
}
