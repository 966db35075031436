package startup


import timber.log.Timber
import com.google.firebase.perf.metrics.AppStartTrace

/**
 * Start-up work posted to a background executor. Kind 3 finishes the app start trace of an
 * [AppStartTrace] and logs it; any other kind runs [target] as a Runnable.
 */
class NavigationAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val trace = (target as AppStartTrace).build()
                Timber.d("App start trace recorded: %s", trace)
            }
            else -> (target as Runnable).run()
        }
    }
}
