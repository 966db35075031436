package lambdas

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** Completion callbacks picked by kind. */
class CapturedCallback(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            // The introduction was created; the waiting job completes.
            3 -> (target as Function0<*>).invoke()
            // The plan or space page opened; the button that opened it is usable again.
            else -> (target as LegacyButtonComponent).model.markIdle()
        }
    }
}
