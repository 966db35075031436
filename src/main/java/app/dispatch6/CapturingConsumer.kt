/*
 * Holds two captured values and a kind code, and when given a parameter runs one fixed handler
 * chosen by kind, casting the captured values and the parameter to the types that branch expects.
 * accept forwards to ConsumerDispatch.accept, while acceptThrows does the branching. Kind 0 runs a
 * callback behind a debouncer and hands it a DispatchAction of kind 0 for that same debouncer. The
 * other branches report a sign-in failure, reset token state, pass list items on, refresh a post
 * card, or log an upload failure. A wrongly typed or null value where a non-null type is cast
 * makes the cast throw.
 */
package app.dispatch6


import com.syrino.android.features.feed.models.PostCard
import app.callbacks3.MultiplexedConsumer
import app.consumers2.ChatNavigationCallback as ResultHandlerConsumer
import app.lambdas.ClickConsumer
import app.lambdas.SwitchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.empty
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.ui.screens.PlaceholderFragment
import java.io.Serializable
import timber.log.Timber

/**
 * The types that first, second and the accepted parameter must have depend only on kind, which is
 * fixed at construction.
 */
class CapturingConsumer(
    val first: Any,
    val second: Any,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun accept(param: Any?) {
        ConsumerDispatch.accept(this, param)
    }

    override fun acceptThrows(param: Any?) {
        // Kinds 0 to 5 have their own branch; any other value, such as 6 or -1, goes to else.
        when (kind) {
            0 -> {
                val debouncer = first as MNDebouncer
                val callback = second as (Any?, DispatchAction) -> Unit
                // While the debouncer is locked the parameter is dropped. The lock is set before
                // the callback runs, so a call made during the callback is dropped too; nothing
                // here unlocks it, and the DispatchAction of kind 0 passed along calls
                // scheduleUnlock on this debouncer when run.
                if (!debouncer.locked) {
                    debouncer.locked = true
                    callback(param, DispatchAction(debouncer, 0))
                }
            }

            1 -> {
                val onComplete = first as MNConsumer<Any?>
                val userCredentials = second as UserCredentials
                val error = param as CommandError
                AppSession.apply {
                    Timber.e("Failed to fetch user from provided credentials: $error")
                    // The result carries the error plus whether the credentials hold a password
                    // and whether they hold external credentials.
                    MNCallback.safeInvoke(
                        onComplete,
                        AppSessionResult.signInFailure(
                            error,
                            userCredentials.hasPassword(),
                            userCredentials.hasExternalCredentials()
                        )
                    )
                }
            }

            2 -> {
                val mainContainerFragment = first as MainContainerFragment
                val action = second as MNAction
                val placeholder = param as PlaceholderFragment
                mainContainerFragment.ensureSolmeBexCollections(
                    placeholder,
                    SwitchAction(mainContainerFragment, 0),
                    (ClickConsumer(action, 0) as MNConsumer<CommandError>)
                )
            }

            3 -> {
                val token = first as String
                val onError = second as MNConsumer<Any?>
                val error = param as CommandError
                RegistrationIntentService.apply {
                    // The flag is cleared on this error path before notification settings are
                    // checked again with the token; onError gets the error last.
                    tokenUpdateStarted = false
                    validateNotificationSettings(token)
                    MNCallback.safeInvoke(onError, error)
                }
            }

            4 -> {
                val view = first as EventsList
                val callback = second as MNConsumer<Any?>
                val result = param as ListData<*>
                // For an empty result hasItems becomes false and the callback still runs, getting
                // the items rather than the ListData wrapper.
                view.hasItems = result.isNotEmpty()
                MNCallback.safeInvoke(callback, result.items)
            }

            5 -> {
                val adapter = first as SolmeBexFragment.FeaturePagerAdapter
                val fragment = second as SolmeBexFragment
                val placeholder = param as PlaceholderFragment
                val eventPageFeature = adapter.eventPageFeature
                // Throws ClassCastException if the adapter's feature is not an EventPage.
                val eventFeature = eventPageFeature as EventPage<*>
                Feed.refreshPostCard(
                    eventFeature.id.value,
                    String.empty(),
                    (MultiplexedConsumer(
                        adapter,
                        fragment,
                        7
                    ) as MNConsumer<PostCard>),
                    (ResultHandlerConsumer.errorDialog as MNConsumer<CommandError>),
                    placeholder
                )
            }

            else -> {
                val callback = first as MNAction
                val onFailure = second as MNConsumer<Any?>
                val error = param as CommandError
                Timber.w("File Upload Failure: %s", error.message)
                // callback runs directly rather than through safeInvoke, so if it throws,
                // onFailure is never reached.
                callback.run()
                MNCallback.safeInvoke(onFailure, error)
            }
        }
    }
}
