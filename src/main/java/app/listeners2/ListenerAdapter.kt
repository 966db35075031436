/*
 * Adapts one captured object to eight callback interfaces. Each method casts the target to the
 * type its interface needs, so an instance serves one role and calling any other method throws
 * ClassCastException. Most methods forward directly to the target. The long predicate inverts the
 * wrapped result, and the chart marker, editor action and shake handlers add their own logic.
 */
package app.listeners2



import com.jraska.falcon.Falcon
import com.syrino.android.R
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.scale
import okhttp3.Call
import okhttp3.EventListener
import timber.log.Timber
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.config.RemoteConfigManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.legacy.AppModel
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.ui.views.ChartView
import org.apache.commons.lang3.function.FailableLongPredicate

/**
 * Shared callback implementation; the type of [target] depends on the interface being used.
 */
class ListenerAdapter(@JvmField val target: Any) :
    FailableLongPredicate<Throwable>, SynchronizationGuard.CriticalSection<Any>,
    OnFailureListener, ChartView.OnMarkerRenderEventListener,
    EventListener.Factory, MNTriResponder<Boolean, EditModel?, Int?, KeyEvent?>, OnSuccessListener<String?>,
    ShakeDetector.OnShakeListener {
    /**
     * Returns the same listener object for every call instead of creating a new one for each call.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun onFailure(exception: Exception) {
        RemoteConfigManager.b(target as RemoteConfigManager, exception)
    }

    /**
     * Applies markerNum as the background color. The horizontal bias is (markerPos + 0.5) / 10, so
     * markerPos 3 gives 0.35. The constraint set is applied last, so the bias change reaches the
     * layout.
     */
    override fun onRenderMarker(markerNum: Int, markerPos: Int) {
        val component = target as PollHotColdComponent
        component.binding.markerLine.setBackgroundColor(markerNum)
        component.constraintSet.setHorizontalBias(R.id.marker_line, (markerPos + 0.5f) / 10)
        component.constraintSet.applyTo(component.binding.root)
    }

    override fun accept(model: EditModel?, actionId: Int?, event: KeyEvent?): Boolean {
        val signInModel = target as SignInFragmentModel
        // Only the Done action starts sign-in. A null or any other action id returns false,
        // leaving the event unhandled. prepareSignIn runs before signIn.
        if (actionId == null || actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        signInModel.prepareSignIn()
        signInModel.signIn()
        return true
    }

    /**
     * Runs as the synchronization guard's critical section and returns the client metrics loaded
     * from the store.
     */
    override fun execute(): Any {
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }

    /**
     * Returns the opposite of the wrapped predicate for the same value. Exceptions it throws pass
     * straight through.
     */
    override fun test(value: Long): Boolean {
        return !(target as FailableLongPredicate<*>).test(value)
    }

    override fun onShake(count: Int) {
        val activity = target as MainActivity
        // Acts only from the fourth shake on, with the bug reporter enabled and no report being
        // filed. The filing flag is set first, so later shakes are ignored until it is cleared.
        if (AppConfig.enableBugReporter() && count > 3 && !JiraFiler.isFilingBug()) {
            JiraFiler.markFilingBug(true)
            // Takes the screenshot before the report dialog is requested.
            AppModel.getInstance().screenShot = Falcon.takeScreenshotBitmap(activity).scale(1000, 1000)
            FragmentNavigator.showDialog(BugReportDialog())
            val names = ArrayList<String>()
            val backStackEntryCount = activity.supportFragmentManager.backStackEntryCount
            // Collects each back-stack entry name, replacing unnamed entries with String.empty().
            // The names are used only for the debug log.
            for (i in 0 until backStackEntryCount) {
                val name = activity.supportFragmentManager.getBackStackEntryAt(i).name ?: String.empty()
                names.add(name)
            }
            Timber.d("count = ${activity.supportFragmentManager.backStackEntryCount}, stack: ${names.joinToString()} ")
        }
    }

    /**
     * Passes the result, null included, straight to the wrapped consumer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: String?) {
        (target as MNConsumer<String?>).accept(value)
    }
}
