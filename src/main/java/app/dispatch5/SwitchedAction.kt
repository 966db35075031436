package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Name used by several callers (Java among them) for [StrictPrivacyCallback]: the same target and
 * kind run the same branch, e.g. 3 retries an article's lesson progress, 4 marks a legacy button
 * idle, 8 closes the save-card prompt without saving, 10 opens the message-all popup of an event.
 */
class SwitchedAction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : MNAction, Serializable {

    private val delegate = StrictPrivacyCallback(target, kind)

    override fun runThrows() {
        delegate.runThrows()
    }

    override fun run() {
        delegate.run()
    }
}
