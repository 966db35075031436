/*
 * Routes one callback value to one of six behaviors chosen by an integer case index, so one
 * serializable class can stand in for many small callbacks. Each case casts the two stored
 * constructor arguments and the incoming value to the types it expects. It then logs, updates
 * shared model state, or starts a follow-up network or UI call whose handlers are built from the
 * same objects. The stored objects are shared with whoever created the consumer, so changes such
 * as a lowered page counter, a reset draft or a filled reference holder are visible to that
 * creator.
 */
package app.callbacks.consumers


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import app.callbacks5.RoutingConsumer
import app.dispatch5.Consumer
import app.dispatch5.DeepLinkPromptAction
import app.consumers4.IntermediateNetworkFailureConsumer
import app.consumers4.TaggedConsumer
import plans.PlanChangeCallbacks
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The meaning of primary and secondary depends entirely on caseIndex. Passing arguments of the
 * wrong types for an index still compiles and only fails with a ClassCastException when a value is
 * accepted. Java serialization of an instance succeeds only when both stored objects are
 * themselves serializable.
 */
class CallbackConsumer(
        @JvmField val primary: Any?,
        @JvmField val secondary: Any?,
        @JvmField val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        // Indices 0 through 4 have their own branch, and every other value, negative ones
        // included, falls to the last branch.
        when(caseIndex) {
            0 -> {
                val fragment = primary as ChatSelectableMembers
                val onError = secondary as MNConsumer<CommandError>

                (value as CommandError).also {
                    Timber.e("Could not perform members fetch: ${it.message}")
                    // The decrement lands on the shared fragment object, so its next fetch reads
                    // the lowered page value; only then is the error forwarded.
                    fragment.page--
                    MNCallback.safeInvoke(onError, it)
                }
            }

            1 -> {
                val draft = primary as DraftMiveRo
                val onSuccess = secondary as MNConsumer<PostData>

                (value as PostData).also {
                    Timber.d("Post creation was successful!")
                    // The original post is refreshed from the response only when it is non-empty.
                    if(draft.originalPost.isNotEmpty()) draft.originalPost.updateFromPostData(it)
                    // A draft being edited keeps its stored copy; otherwise the stored draft is
                    // deleted, keyed by whether it has a question tag.
                    if(!draft.isEditing) DraftMiveRo.deleteDraftMiveRo(draft.hasQuestionTag())
                    // Reset happens before the success consumer runs, so that consumer already
                    // sees the cleared draft.
                    draft.reset()
                    onSuccess.accept(it)
                }
            }

            2 -> {
                // Ref.ObjectRef is the mutable box Kotlin uses for captured local vars, so writing
                // element makes the grant visible to the code that owns the box.
                val kalturaGrantData = primary as Ref.ObjectRef<KalturaGrantData>
                val action = secondary as MNAction

                (value as KalturaGrantData).also {
                    kalturaGrantData.element = it
                    // The action runs only after the box is filled, so it can read the grant.
                    action.run()
                }
            }

            3 -> {
                val button = primary as ButtonModel
                val fragment = secondary as SSOAuthFragmentModel

                (value as ButtonModel).also {
                    // The button stored at construction is the one marked busy, not the accepted
                    // value.
                    button.markBusy()
                    Timber.d("Attempting SSO Sign In...");
                    // This flag chooses between in-app authorization with deep-link and failure
                    // handlers bound to the fragment, and a plain external browser launch that
                    // passes no handlers.
                    if(Network.intermediate().ssoUseInternalBrowser) {
                        // run makes the fragment the receiver, so this in the handler constructors
                        // refers to the fragment.
                        fragment.run {
                            Timber.d("Launching Internal Sign In UI for SSO...");
                            AppSession.authorizeSso(
                                    Onboarding.userCredentials,
                                    MNString.fromStringRes(R.string.sign_in),
                                    Network.intermediate().ssoAuthenticationUrl,
                                    DeepLinkPromptAction(this, 4),
                                    (IntermediateNetworkFailureConsumer(this, 9) as MNConsumer<CommandError>)
                            )
                        }
                    } else {
                        fragment.run {
                            Timber.d("Launching External Sign In UI for SSO...");
                            AppUtil.launchBrowser(Network.intermediate().ssoAuthenticationUrl)
                        }
                    }
                }
            }

            4 -> {
                val fragment = primary as SettingsPlanToggleFragment
                val plan = secondary as PlanData

                (value as LegacyButtonModel).also {
                    // The accepted button, not a stored one, is marked busy and is also handed to
                    // the error consumer.
                    it.markBusy()
                    // The change targets the fragment's current bundle id and the id of the plan
                    // captured at construction.
                    NetworkPresenter.changeBundlePlan(
                            fragment, fragment.bundle.id, plan.id,
                            PlanChangeCallbacks.CHANGE_ERROR, (TaggedConsumer(it, 12) as MNConsumer<CommandError>)
                    )
                }
            }

            else -> {
                val ownableSpace = primary as OwnableSpace
                val fragment: DynamicComponentFragment = secondary as BaseAboutFragment<*>

                (value as LegacyButtonModel).also {
                    when {
                        // For a multiple bundle type the page only scrolls to the bottom and the
                        // button is not marked busy. Otherwise the plan page for the suggested
                        // plan's bundle opens with a spinner, and both its handlers receive the
                        // button.
                        ownableSpace.isSuggestedPlanBundleTypeMultiple -> fragment.scrollToBottom()
                        else -> {
                            it.markBusy()
                            PlanAboutLauncher.forBundle(ownableSpace.suggestedPlan.bundleId)
                                    .withSpinner(true)
                                    .withSuccessHandler(Consumer(it, 9))
                                    .withErrorHandler((RoutingConsumer(it, 17) as MNConsumer<CommandError>))
                                    .go()
                        }
                    }
                }
            }

        }
    }
}
