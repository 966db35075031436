/*
 * Serializable consumer that carries one captured target and a kind code. accept passes itself and
 * the result to ConsumerDispatch, and acceptThrows casts the target and result to the types each
 * kind expects before acting. Kinds 0 to 14 each have their own branch, and any other value falls
 * to the list-loading branch. Several branches react to a CommandError by closing a loading
 * dialog, hiding a view or showing an error, while others apply a selection or a loaded value to a
 * fragment or model.
 */
package app.bindings


import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import app.builder.MessageBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import app.profile.callbacks.ProfileBadgeCoroutine
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInDialog
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import java.io.Serializable

// Shared consumer holding one captured value; kind selects which handler runs.
class ViewResultConsumer(
    val target: Any?,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Every kind is dispatched identically; the per-kind behaviour lives only in acceptThrows.
     */
    override fun accept(result: Any?) {
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, result)
            1 -> ConsumerDispatch.dispatch(this, result)
            2 -> ConsumerDispatch.dispatch(this, result)
            3 -> ConsumerDispatch.dispatch(this, result)
            4 -> ConsumerDispatch.dispatch(this, result)
            5 -> ConsumerDispatch.dispatch(this, result)
            6 -> ConsumerDispatch.dispatch(this, result)
            7 -> ConsumerDispatch.dispatch(this, result)
            8 -> ConsumerDispatch.dispatch(this, result)
            9 -> ConsumerDispatch.dispatch(this, result)
            10 -> ConsumerDispatch.dispatch(this, result)
            11 -> ConsumerDispatch.dispatch(this, result)
            12 -> ConsumerDispatch.dispatch(this, result)
            13 -> ConsumerDispatch.dispatch(this, result)
            14 -> ConsumerDispatch.dispatch(this, result)
            else -> ConsumerDispatch.dispatch(this, result)
        }
    }

    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                val event = target as Event
                val response = result as EventExportData
                // Kind 0 closes the loading dialog first, then opens the calendar with the event
                // and its export data.
                LoadingDialog.close()
                AppUtil.launchCalendarToAdd(event, response)
            }
            1 -> {
                val fragment = target as BaseConversationDetailFragment
                val avatarBarModel = result as AvatarBarModel
                // Kind 1 ignores the clicked avatar bar and opens the member list for the
                // fragment's conversation, passing its id and member count.
                ConversationMemberFragment.create("", fragment.conversation.id, 0, arrayListOf(), fragment.conversation.memberCount).show()
            }
            2 -> {
                // Kind 2 forwards the fetched Int to the fragment's static presence handler.
                PairConversationDetailFragment.onMemberPresenceFetched(target as PairConversationDetailFragment, result as Int)
            }
            3 -> {
                val toolbar = target as ComposerToolbarComponent
                val hashtagData = result as HashtagData
                // Kind 3 prefixes the hashtag in place, so text "design" becomes "#design". Both
                // the selection callback and anything else holding this HashtagData see the
                // prefixed text.
                hashtagData.text = "#" + hashtagData.text
                val callback = (toolbar.model as ComposerToolbarComponentModel).onHashtagSuggestionSelected
                // The selection callback is optional on the model; a null callback skips
                // selection, but the analytics event is still sent.
                if (callback != null) {
                    callback.accept(hashtagData)
                }
                // For the event name, highlighted wins over trending, and a tag that is neither is
                // logged as neutral.
                Analytics.sendEvent(if (hashtagData.isHighlighted) "select dropdown highlighted_hashtag" else if (hashtagData.isTrending) "select dropdown trending_hashtag" else "select dropdown neutral_hashtag", "click", "hashtag_dropdown", (toolbar.model as ComposerToolbarComponentModel).analyticsContext.screenName)
            }
            4 -> {
                val fragment = target as JoinAsSpeakerFragment
                val it = result as MediaDevice
                // Kind 4 switches the camera device, then mirrors the preview only when the device
                // read back is a front camera; a null device gives no mirroring.
                fragment.cameraCaptureSource.device = it
                val video = fragment.cameraPreviewComponent.wrappedView.video
                val selected = fragment.cameraCaptureSource.device
                video.mirror = selected?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            }
            5 -> {
                val fragment = target as ReadyToGoFragment
                val it = result as CommandError
                // Kind 5 reacts to a failure by hiding the engagement boost spinner and showing
                // the footer spacer.
                fragment.engagementBoostSpinner.model.gone()
                fragment.footerSpacer.model.show()
            }
            6 -> {
                val adapter = target as GeneralMembersListFragment.RecyclerViewAdapter
                val listData = result as ListData<Any?>
                // Kind 6 hands only the page's items to the adapter.
                adapter.onFetchSuccess(listData.items)
            }
            7 -> {
                val model = target as ButtonModel
                val it = result as CommandError
                // Kind 7 clears the busy state first, so the button is usable again while the
                // account-deletion error is logged and shown in a dialog.
                model.markBusy(false)
                Timber.e(PathUtils.appendErrorMessage(it, MessageBuilder.startWith("Failed to delete account: ")))
                DialogHelper.showErrorDialog(it)
            }
            8 -> {
                val model = target as SSOAuthFragmentModel
                val it = result as AppSessionResult
                // Kind 8 returns the SSO sign-up button to idle in both outcomes. Success moves
                // forward, and failure shows the original error and moves back.
                model.ssoSignUpButtonViewModel.markIdle()
                if (it.isSuccess) {
                    model.goForward()
                } else {
                    DialogUtil.showError(it.originalError)
                    model.goBack()
                }
            }
            9 -> {
                val client = target as LinkedInDialog.AuthWebViewClient
                val it = result as CommandError
                // Kind 9 closes the loading dialog, logs the error and dismisses the client's
                // LinkedIn dialog with that error.
                LoadingDialog.close()
                Timber.w(it)
                LinkedInDialog.dismissWithError(client.dialog, it)
            }
            10 -> {
                val fragment = target as ProfileFragment
                val model = result as BadgeModel
                Timber.d(MessageBuilder.startWith("Clicked Space Badge: ").append(model.text).toString())
                // Kind 10 logs the clicked badge text and starts ProfileBadgeCoroutine in the
                // fragment's lifecycleScope, so the work is cancelled when that lifecycle ends.
                fragment.lifecycleScope.launch(block = ProfileBadgeCoroutine(model))
            }
            11 -> {
                val fragment = target as InternalSelectWalletFragment
                val wallet = result as Wallet
                // Kind 11 records the chosen wallet, then enables the next button and marks its
                // model dirty.
                fragment.selectedWallet = wallet
                val model = fragment.nextButton.model
                model.markEnabled()
                model.markDirty()
            }
            12 -> {
                val fragment = target as WebFragment
                val isLoading = result as Boolean
                // For kind 12, a false Boolean makes the web view step back through its history if
                // it can; otherwise the screen is popped through FragmentNavigator. A true Boolean
                // only refreshes the back icon.
                if (!isLoading) {
                    if (fragment.webView.canGoBack()) {
                        Timber.d("Navigating Web UI Back...")
                        fragment.webView.goBack()
                        fragment.updateBackIcon()
                    } else {
                        Timber.d("Popping Web UI...")
                        FragmentNavigator.handleBackPressed()
                    }
                } else {
                    fragment.updateBackIcon()
                }
            }
            13 -> {
                val baseComponentModel = target as BaseComponentModel<*>
                val stateChanged = result as MNConsumer<Any?>
                // Kind 13 treats the result as a consumer and feeds it the target model's
                // animation.
                stateChanged.accept(baseComponentModel.animation)
            }
            14 -> {
                val container = target as ContainerComponent
                val e = result as CommandError
                Timber.w("Failed loading welcome posts")
                // Kind 14 hides the whole container when the welcome posts fail to load, instead
                // of showing an error.
                container.model.gone()
            }
            else -> {
                val fragment = target as LegacyBaseTabbedChildListFragment<*>
                val result2 = result as List<Any?>
                // The default kind clears the loading state before delivering the list. The cast
                // to an Any? element type lets the wildcard-typed fragment accept the list.
                fragment.setLoading(false)
                (fragment as LegacyBaseTabbedChildListFragment<Any?>).onLoadSuccess(result2)
            }
        }
    }
}
