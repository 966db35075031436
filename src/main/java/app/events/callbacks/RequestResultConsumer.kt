/*
 * Handles one callback result in one of five ways, chosen by kind, casting owner, argument and the
 * delivered value to the types each branch needs. The branches start an event action with a
 * spinner, merge fetched access-request answers into a model, report a failed bundle refetch, end
 * a paged fetch on error, or open settings for an about screen's space. The first and last
 * branches never read the value, so it can be of any type there.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.onboarding.models.RequestAccessModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView

import app.callbacks5.ActionFactory

import org.apache.commons.lang3.StringUtils

import java.io.Serializable
import java.util.LinkedHashMap

import timber.log.Timber

class RequestResultConsumer(
    val owner: Any,
    val argument: Any,
    val kind: Int,
): MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                val composite = owner as EventInfoComposite
                val view = argument as ViewComponent<*>
                // In detail mode nothing happens. Otherwise the spinner is shown before the
                // composite's action runs, and that action is built from ActionFactory kind 10
                // bound to the same view.
                if (!composite.isDetailMode) {
                    (view.wrappedView as IconWithTextView).showSpinner()
                    composite.createActionWithTitle(ActionFactory(view, 10)).action.run()
                }
            }
            1 -> {
                val model = owner as RequestAccessModel
                val onSuccess = argument as MNAction
                val status = value as RequestAccessStatusData
                Timber.d("Mapping Questions and Answers...")
                // LinkedHashMap keeps the questions in the order the server lists them. If a
                // question id appears twice, it keeps its first position but holds the later
                // question object.
                val map: MutableMap<Long, RequestAccessQuestionData> = LinkedHashMap()
                for (answer in status.questionsAndAnswers) {
                    map[answer.question.id] = answer.question
                    // A missing key reads as null through the nullable cast. For example, an
                    // existing answer of "  " is blank and is replaced by the server text, while
                    // "Yes" is kept.
                    val existing = model.answers[answer.question.id] as CharSequence?
                    // Only fill in answers that are missing or blank
                    if (existing == null || StringUtils.isBlank(existing)) {
                        model.answers[answer.question.id] = answer.text
                    }
                }
                // The questions map is replaced as a whole after the loop, and onSuccess runs
                // last, so it sees both questions and answers updated.
                model.questions = map
                onSuccess.run()
            }
            2 -> {
                val buttonModel = argument as LegacyButtonModel
                val error = value as CommandError
                // The button goes back to idle before the error is logged and shown in a dialog.
                buttonModel.markIdle()
                Timber.d("Could not refetch bundle: %s", error.message)
                DialogUtil.showError(error)
            }
            3 -> {
                val adapter = owner as ComponentAdapter<*>
                @Suppress("UNCHECKED_CAST")
                val onError = argument as MNConsumer<CommandError>
                val error = value as CommandError
                // The error goes to the adapter's own post-fetch handler and then to the caller's
                // onError. Both paging flags are cleared only after both calls return.
                MNCallback.safeInvoke(adapter.postFetchErrorHandler, error)
                MNCallback.safeInvoke(onError, error)
                adapter.isFetchingNext = false
                adapter.isForceRefreshing = false
            }
            else -> {
                val fragment = owner as BaseAboutFragment<*>
                // ownableSpace supplies only the logged name and the SpaceManagementFragment
                // target.
                val ownableSpace = argument as OwnableSpace
                // The fragment's space decides the screen; a space that is neither Network nor
                // SolmeBex opens nothing.
                if (fragment.space is Network) {
                    Timber.v("Launching General Settings")
                    FragmentNavigator.showFragment(SettingsRootFragment())
                } else if (fragment.space is SolmeBex) {
                    Timber.v("Launching Space Settings for: %s", ownableSpace.name)
                    // The cast assumes argument is a SolmeBex whenever the fragment's space is
                    // one.
                    SpaceManagementFragment.create(ownableSpace as SolmeBex).show()
                }
            }
        }
    }
}
