/*
 * Provides shared single-value consumers, one per kind, exposed as companion fields. Most kinds
 * cast the input and do nothing with it. Kind 5 logs a Throwable, and kind 6 opens the
 * report-problem link in a browser. Kind 9, and any value outside 0 to 9, logs a follow failure as
 * a warning. Because each instance's kind is fixed, each shared field always behaves the same way.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceModel
import java.io.Serializable

/**
 * Consumer whose behaviour is selected by [kind]. Several kinds accept their
 * input and do nothing with it.
 */
class ResultLogConsumer(@JvmField val kind: Int) : MNConsumer<Any>, Serializable {

    /**
     * The cast runs even for kinds that ignore their input, so a wrong input type still throws
     * ClassCastException.
     */
    override fun acceptThrows(input: Any) {
        when (kind) {
            IGNORE_BOOLEAN -> logic(input as Boolean)
            LOG_COMMAND_ERROR -> onCommandError(input as CommandError)
            LOG_REGISTRATION_ERROR -> onRegistrationError(input as CommandError)
            LOG_VIDEO_PROGRESS_DATA -> logic(input as VideoProgressData)
            OPEN_PLAN_DETAILS -> logic(input as PriceModel)
            LOG_SEARCH_ERROR -> logic(input as Throwable)
            OPEN_REPORT_PROBLEM_WEBSITE -> logic(input as LegacyButtonModel)
            CHECK_WELCOME_CHECKLIST -> logic(input as Int)
            SHOW_NAVIGATION_BUTTON -> logic(input as NavigationButtonModel)
            else -> onFollowError(input as CommandError)
        }
    }

    private fun logic(didSucceed: Boolean) {
        // Nothing to do.
    }

    private fun onCommandError(it: CommandError) {
        // Nothing to do.
    }

    private fun onRegistrationError(error: CommandError) {
        // Nothing to do.
    }

    private fun logic(videoProgressData: VideoProgressData) {
        // Nothing to do.
    }

    private fun logic(priceModel: PriceModel) {
        // Nothing to do.
    }

    private fun logic(error: Throwable) {
        // The Throwable itself is passed to Timber, so its stack trace is logged, not only its
        // message.
        Timber.e(error)
    }

    private fun logic(buttonModel: LegacyButtonModel) {
        // The link comes from AppConfig, whichever button model is passed.
        AppUtil.launchBrowser(AppConfig.getReportProblemLink())
    }

    private fun logic(numSearches: Int) {
        // Nothing to do.
    }

    private fun logic(navigationButtonModel: NavigationButtonModel) {
        // Nothing to do.
    }

    /**
     * This is reached for REPORT_FOLLOW_ERROR, which has no branch of its own, and for any kind
     * outside 0 to 8, through the else arm.
     */
    private fun onFollowError(error: CommandError) {
        Timber.w("Could not follow user: ${error.message}")
    }

    companion object {
        private const val IGNORE_BOOLEAN = 0
        private const val LOG_COMMAND_ERROR = 1
        private const val LOG_REGISTRATION_ERROR = 2
        private const val LOG_VIDEO_PROGRESS_DATA = 3
        private const val OPEN_PLAN_DETAILS = 4
        private const val LOG_SEARCH_ERROR = 5
        private const val OPEN_REPORT_PROBLEM_WEBSITE = 6
        private const val CHECK_WELCOME_CHECKLIST = 7
        private const val SHOW_NAVIGATION_BUTTON = 8
        /**
         * This constant is used only to build reportFollowError below.
         */
        private const val REPORT_FOLLOW_ERROR = 9

        /**
         * Each instance holds only its kind, so one object per kind can be reused by every caller.
         */
        @JvmField val ignoreBoolean = ResultLogConsumer(IGNORE_BOOLEAN)
        /**
         * BiConsumerDispatch passes this instance as the error handler for its background
         * conversation and notification fetches.
         */
        @JvmField val logCommandError = ResultLogConsumer(LOG_COMMAND_ERROR)
        @JvmField val logRegistrationError = ResultLogConsumer(LOG_REGISTRATION_ERROR)
        @JvmField val logVideoProgress = ResultLogConsumer(LOG_VIDEO_PROGRESS_DATA)
        @JvmField val openPlanDetails = ResultLogConsumer(OPEN_PLAN_DETAILS)
        @JvmField val logSearchError = ResultLogConsumer(LOG_SEARCH_ERROR)
        @JvmField val openReportProblem = ResultLogConsumer(OPEN_REPORT_PROBLEM_WEBSITE)
        @JvmField val checkWelcomeChecklist = ResultLogConsumer(CHECK_WELCOME_CHECKLIST)
        @JvmField val showNavigationButton = ResultLogConsumer(SHOW_NAVIGATION_BUTTON)
        @JvmField val reportFollowError = ResultLogConsumer(REPORT_FOLLOW_ERROR)
    }
}
