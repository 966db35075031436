package lifecycle

import androidx.lifecycle.Lifecycle
import com.syrino.android.contexts.MBApplication

/** Whether the main activity is currently resumed; read on the UI thread by MBApplication.isResumed. */
object ResumedCheck {

    /** False while there is no main activity. */
    @JvmField
    val supplier: () -> Boolean = {
        MBApplication.mainActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
    }
}
