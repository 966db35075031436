/*
 * One consumer class covers several unrelated callbacks, and the integer kind chosen at
 * construction decides what acceptThrows does with its value. The companion object builds one
 * instance for each kind in use, and three typed wrappers hand their argument to one of those
 * instances. Most kinds only log an error, show an error dialog, open a browser link or do
 * nothing. Kind 3 checks a link editor's text and, if it looks like a web URL, marks the editor
 * busy and asks the network layer to resolve it.
 */
package app.events3



import timber.log.Timber
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.app.callbacks.MNBiConsumer
import androidx.core.util.PatternsCompat
import app.consumers3.SwitchConsumer
import app.profile.callbacks.LinkEditErrorConsumer
import app.profile.callbacks.LinkResolvedConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

/**
 * Consumers shared by several screens; [kind] selects which one runs.
 */
class AmbassadorFailureHandler(private val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * The type that value must have depends on kind: kinds 1 and 6 expect a CommandError and kind
     * 3 expects a LinkEditComponent. Any other type makes the cast throw a ClassCastException.
     */
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                // Errors are ignored
            }
            1 -> {
                val error = value as CommandError
                Timber.e("Failed to commit Ambassador changes: %s", error.message)
                DialogHelper.showErrorDialog(error)
            }
            2 -> {
                // Value is ignored
            }
            3 -> {
                val item = value as LinkEditComponent
                // A request starts only when the editor has no resolved link, no error, is not
                // busy and its text is not blank, so repeated calls cannot start overlapping
                // requests.
                if (!item.model.hasResolvedLink && !item.model.hasError
                    && !item.model.isBusy && !item.inputText.isBlank()) {
                    // The same SwitchConsumer is used when the text is not a URL and, through
                    // LinkEditErrorConsumer, when the network call fails, so both failures follow
                    // one path.
                    val onInvalidLink = SwitchConsumer(item, 11)
                    if (PatternsCompat.WEB_URL.matcher(item.inputText).matches()) {
                        // Setting busy before the request means any later call fails the isBusy
                        // check until the model leaves that state.
                        item.model.markBusy()
                        NetworkPresenter.resolveEmbeddedLink(
                            item, item.inputText, "personal_link",
                            (LinkResolvedConsumer(item) as MNBiConsumer<String, EmbeddedLinkData>), (LinkEditErrorConsumer(onInvalidLink, item) as MNBiConsumer<String, CommandError>)
                        )
                    } else {
                        // Text that fails the WEB_URL match never reaches the network and goes
                        // straight to the invalid-link consumer.
                        onInvalidLink.accept(item)
                    }
                }
            }
            4 -> {
                // Button click is ignored
            }
            5 -> {
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            else -> {
                val error = value as CommandError
                Timber.w("Could not unfollow user: ${error.message}")
            }
        }
    }

    /**
     * These shared instances are the only constructions of the class shown here; the wrappers
     * below depend on them.
     */
    companion object {
        @JvmField
        val NOOP_ERROR = AmbassadorFailureHandler(0)

        @JvmField
        val AMBASSADOR_FAILURE = AmbassadorFailureHandler(1)

        @JvmField
        val IGNORE_VALUE = AmbassadorFailureHandler(2)

        @JvmField
        val LINK_ITEM = AmbassadorFailureHandler(3)

        @JvmField
        val NOOP_BUTTON = AmbassadorFailureHandler(4)

        @JvmField
        val REPORT_PROBLEM = AmbassadorFailureHandler(5)

        @JvmField
        val UNFOLLOW_FAILURE = AmbassadorFailureHandler(6)

        /** An unfollow failed; only logged (as UNFOLLOW_FAILURE). */
        @JvmField
        val INSTANCE: MNConsumer<CommandError?> = MNConsumer { if (it != null) UNFOLLOW_FAILURE.accept(it) }

        /** Ambassador changes could not be saved: logged and shown (as AMBASSADOR_FAILURE). */
        @JvmField
        val errorHandler: MNConsumer<CommandError> = MNConsumer { AMBASSADOR_FAILURE.accept(it) }

        /** End of a switch to a saved network; a failed switch is only logged. */
        @JvmField
        val SWITCH_NETWORK_FAILURE: MNConsumer<Boolean> = MNConsumer { success ->
            if (!success) Timber.w("Could not switch to the saved network")
        }
    }
}
