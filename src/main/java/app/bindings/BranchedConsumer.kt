/*
 * Runs one of several unrelated callbacks as a single serializable consumer, with the case chosen
 * by the integer branch fixed at construction. The first and second fields hold the captured
 * context for that case and are cast to its expected types only when acceptThrows runs. A
 * mismatched branch and argument pairing therefore fails with a ClassCastException at delivery
 * time, not at construction. The delivered value is cast per branch in the same way. Branches 0 to
 * 6 are handled explicitly, and every other number falls through to the wallet-message case.
 */
package app.bindings


import timber.log.Timber
import android.graphics.drawable.TransitionDrawable
import android.view.animation.Animation
import android.widget.ImageView
import app.actions6.ContextActionTask
import app.builder.TextBuilder
import app.features.actions.ProfileActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PlanSelectionFragmentModel
import com.syrino.android.features.onboarding.screens.start.splash.components.SplashBaseComponent
import com.syrino.android.features.onboarding.screens.start.splash.components.SplashModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class BranchedConsumer(
    val first: Any?,
    val second: Any?,
    val branch: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (branch) {
            // Branch 0 handles a finished background upload: first is the User, second is a
            // no-argument function and value is the returned AssetData.
            0 -> {
                val user = (first as User)
                val onJobComplete = (second as () -> Unit)
                val response = (value as AssetData)
                Timber.d(TextBuilder.build("Background Uploaded. Asset ID: ").append(response.id).toString())
                // Swaps the pending raw bitmap entry for the uploaded asset id, so the user's
                // pending changes then carry the stored asset instead of the image.
                user.pendingChanges.remove("background-bitmap")
                user.pendingChanges["background_image_id"] = response.id
                // The completion function is wrapped in ContextActionTask with case 1 and passed
                // through safeInvoke rather than being called directly.
                MNCallback.safeInvoke(ContextActionTask(onJobComplete, 1))
            }
            // Branch 1 adds the received chat message to the conversation with the flag false and
            // then invokes onSuccess.
            1 -> {
                (first as Conversation).let { conversation ->
                    (second as MNAction).let { onSuccess ->
                        (value as ChatMessageData).let { msg ->
                            conversation.addMessage(msg,false)
                            MNCallback.safeInvoke(onSuccess)
                        }
                    }
                }
            }
            2 -> {
                (first as NavigationDrawerFragment).let { drawer ->
                    (second as SideEffect).let { sideEffect ->
                        (value as Boolean).let {
                            // The drawer closes only when value is true, but the link completion
                            // runs in both cases, and second must be a ShowCustomLink or the cast
                            // throws.
                            if (it) drawer.drawerHost.closeDrawer()
                            (sideEffect as SideEffect.ShowCustomLink).onComplete.invoke()
                        }
                    }
                }
            }
            // Branch 3 closes the loading dialog, then adds the four RSVP tabs in a fixed order of
            // yes, maybe, no and none. onComplete is invoked only after all four tabs exist.
            3 -> {
                (first as RsvpMembersFragment).let { members ->
                    (second as MNAction).let { onComplete ->
                        (value as OwnableSpace).let { event ->
                            LoadingDialog.close()
                            members.addRsvpTab(event, "yes")
                            members.addRsvpTab(event, "maybe")
                            members.addRsvpTab(event, "no")
                            members.addRsvpTab(event, "none")
                            MNCallback.safeInvoke(onComplete)
                        }
                    }
                }
            }
            // The IconGutterModel value is only type-checked by the cast and otherwise unused; the
            // branch shows the search bar and hides the app bar's secondary right item.
            4 -> {
                (first as LiveSpaceParticipantsFragment).let { participants ->
                    (second as TitleModel).let { appBarModel ->
                        (value as IconGutterModel).let {
                            (participants.searchBarComponent.model as SearchBarModel).toggleVisible(true)
                            appBarModel.toggleSecondaryRightInvisible()
                        }
                    }
                }
            }
            5 -> {
                (first as PlanSelectionFragmentModel).let { model ->
                    (second as SubscriptionHandler).let { handler ->
                        (value as ButtonModel).let {
                            // A signed-in user is signed out behind a dark loading dialog, while a
                            // signed-out user starts the sign-in strategy at screen NONE with
                            // flags false and true.
                            if (model.isUserSignedIn()) {
                                LoadingDialog.showDark()
                                Timber.d("Signing Out...")
                                App.signOut(handler, ProfileActionConsumer.SIGN_OUT)
                            }
                            else {
                                Timber.d("Branching to Sign In...")
                                model.beginStrategy(
                                    OnboardingStrategy.SIGN_IN,
                                    OnboardingScreen.NONE,
                                    false,
                                    true
                                )
                            }
                        }
                    }
                }
            }
            6 -> {
                (first as SplashBaseComponent<*>).let {component ->
                    (second as ImageView?).let { imageView ->
                        (value as Animation).let {
                            // Nothing happens once the component's view is unavailable. The image
                            // drawable must be a TransitionDrawable or null, and it fades over 300
                            // ms before the model marks the fade ended.
                            if (component.isViewAvailable()) {
                                (imageView?.drawable as TransitionDrawable?)?.startTransition(300)
                                (component.model as SplashModel).markFadeEnded()
                            }
                        }
                    }
                }
            }
            else -> {
                (first as MNBiConsumer<String, String>).let { f ->
                    (second as BaseWalletConnector).let { s ->
                        (value as String).let {
                            // Any other branch serializes the connector's message to JSON and
                            // hands it, with the delivered string, to the two-argument consumer.
                            f.accept(s.message.toJsonString(), it)
                        }
                    }
                }
            }
        }
    }
}
