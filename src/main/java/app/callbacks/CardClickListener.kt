/*
 * Runs one of several UI actions against a held target object, chosen by the integer method code
 * fixed at construction, whenever a consumer callback fires. acceptThrows casts the target, and
 * the incoming parameter where a branch uses it, to the types that code expects. A code paired
 * with the wrong target or argument type therefore fails with a ClassCastException instead of
 * acting on the wrong object. Codes 0 through 21 each have their own branch, and every other value
 * goes to provider navigation on a BaseAboutFragment with a LegacyButtonModel. accept does not
 * call acceptThrows itself; it hands this instance and the parameter to ConsumerDispatch. Java
 * serialization of an instance also serializes target, so the target must be serializable for that
 * to succeed.
 */
package app.callbacks


import com.syrino.android.R
import com.syrino.android.extensions.visible
import about.ProviderNavigationCallback
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterComponent
import com.syrino.android.features.onboarding.screens.SignBackInFragment
import com.syrino.android.features.onboarding.screens.selectnetwork.AddANetworkModel
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import app.dispatch6.DispatchActionWithArg as ConversationRefreshConsumer
import errors.MessageErrorHandler
import failures.RefreshErrorHandler
import live.LeaveLivestreamCallback
import messaging.MessageResponseConsumer
import timber.log.Timber
import java.io.Serializable

/** Shared consumer: [method] selects which action runs against [target]. */
class CardClickListener(val target: Any, val method: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each cast happens inside its branch, so a mismatched target or parameter is detected only
     * when that code is invoked, not when the listener is constructed.
     */
    override fun acceptThrows(param: Any?) {
        when (method) {
            // Code 0: opens plan details for the clicked bundle on its view holder. The param must
            // be non-null BundleData.
            0 -> (target as DiscoveryCardAdapter.BundleViewHolder).launchPlanAbout2(param as BundleData)
            1 -> {
                val conversation = target as Conversation
                val data = param as ChatMessageData
                // The response consumer is built before the overflow check, so the fetched path
                // and the inline path both end in the same handler. For example, a message with
                // hasOverflow false goes straight to accept with no network call.
                val onMessage = MessageResponseConsumer(conversation, 1)
                // Overflowing messages are fetched in full before being handled
                if (data.hasOverflow) {
                    // The fetch is tied to whichever fragment FragmentNavigator reports as current
                    // when the callback runs, and failures go to the default message error
                    // handler.
                    NetworkPresenter.getMessage(FragmentNavigator.getCurrentFragment(), conversation.id, data.id, (onMessage as MNConsumer<ChatMessageData?>),
                            MessageErrorHandler.DEFAULT)
                } else {
                    onMessage.accept(data)
                }
            }
            2 -> {
                val fragment = target as BaseConversationDetailFragment
                // Code 2: an existing conversation reloads its adapter, and the result goes back
                // to the fragment through a dispatch action with code 1. A new conversation has
                // nothing to fetch, so the loading placeholder is removed, the recycler is
                // un-hidden and the title is refreshed.
                if (!fragment.conversation.isNew) {
                    fragment.adapter.forceRefresh(ConversationRefreshConsumer(fragment, 1), RefreshErrorHandler.DEFAULT)
                } else {
                    fragment.removeBodyComponent(fragment.loadingPlaceholder)
                    fragment.recyclerComponent.model.toggleGone(false)
                    fragment.updateTitle()
                }
            }
            3 -> {
                val component = target as ComposerBarComponent
                val info = param as LocalFileInfo
                // Code 3: empty file info is ignored, so only a non-empty selection starts an
                // upload.
                if (!info.isEmpty()) {
                    component.uploadAttachment(info)
                }
            }
            // Code 4: the cast is to a nullable String, so a null param clears accessCode instead
            // of throwing.
            4 -> (target as CourseContentFragment).accessCode = param as String?
            5 -> {
                val fragment = target as BugReporterFragment
                val error = param as CommandError
                // Code 5: failure path for filing a bug report. The in-progress flag is reset,
                // then the loading dialog is closed and the error is shown.
                fragment.filingInProgress = false
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            6 -> {
                val popup = target as EventDeletePopup
                // Code 6: the cast result is unused and only asserts the argument type. The
                // follow-up popup is built from the event held by the delete popup.
                param as LegacyButtonModel
                Timber.d("Continue Selected")
                EventMessageAllPopup.createForDelete(popup.event).show()
            }
            7 -> {
                val card = target as EventCard
                val data = param as EventData
                // Code 7: replaces the card's post data with the received event.
                card.feedData.post = data
            }
            // Code 8: forwards the CommandError to the navigation builder's failure handler. A
            // null or non-CommandError param throws.
            8 -> (target as PostNavigationBuilder).onFailure(param as CommandError)
            9 -> {
                val model = target as CommentModel
                // Code 9: param is only checked to be a CommentModel. The media opened belongs to
                // the target model's comment.
                param as CommentModel
                Timber.d("Comment [${model.comment.id}] Media Clicked")
                model.comment.openAttachedMedia()
            }
            10 -> {
                val fragment = target as PostFragment
                // Code 10 switches on a nullable Int. 0 and 1 retitle the post screen, mark the
                // title dirty and save a draft tagged "tip" or "poll". 2 and 3 open web UI
                // creators scoped to the draft's space tag. 4 shows a poll menu whose choice
                // returns to the fragment through ViewEventConsumer code 9. Null or any other
                // value does nothing.
                when (param as Int?) {
                    0 -> {
                        fragment.titleComponent.model.updateTitle(R.string.quick_post_down_arrow).markDirty()
                        fragment.saveDraft(DraftMiveRo.create(fragment.draftPost, "tip"))
                    }
                    1 -> {
                        fragment.titleComponent.model.updateTitle(R.string.ask_question_down_arrow).markDirty()
                        fragment.saveDraft(DraftMiveRo.create(fragment.draftPost, "poll"))
                    }
                    2 -> WebUiNavigator.inNetwork().createEvent(fragment.draftPost.owningSpaceTagWithFallback).show()
                    3 -> WebUiNavigator.inNetwork().createArticle(fragment.draftPost.owningSpaceTagWithFallback).show()
                    4 -> DialogUtil.showCreatePollMenuDialog(fragment.draftPost, (ViewEventConsumer(fragment, 9) as MNConsumer<Int>))
                }
            }
            11 -> {
                val fragment = target as WelcomeFragment
                // Code 11: the button model is only type-checked. The fragment's referrer decides
                // the branch, and both analytics events carry the current network id.
                param as LegacyButtonModel
                // Each branch sends an analytics event under its own key. Private chat opens a pair conversation with the inviter;
                // otherwise the inviter's profile is shown.
                if (User.current().isPrivateChatEnabled(fragment.referrer)) {
                    Analytics.sendSpaceEvent("clicked invitee welcome modal say hello button", "click", "button",
                            "clicked_invitee_welcome_say_hello", Network.current().id)
                    PairConversationDetailFragment.launchForMember(fragment.referrer)
                } else {
                    Analytics.sendSpaceEvent("clicked invitee welcome modal view profile button", "click", "button",
                            "clicked_invitee_welcome_view_profile", Network.current().id)
                    ProfileFragment.createForUser(fragment.referrer.id).show()
                }
            }
            12 -> {
                val fragment = target as LiveBroadcastFragment
                val url = param as String
                // Code 12: a speaker must first confirm leaving the livestream, and the fragment
                // and URL are passed to that confirmation callback. Anyone else has the URL
                // handled at once.
                if (fragment.liveBroadcast().isSpeaker) {
                    DialogUtil.showLeaveLivestreamConfirm(LeaveLivestreamCallback(fragment, url, 0))
                } else {
                    UrlUtil.handleUrl(url)
                }
            }
            // Code 13: forwards the CommandError to the members list adapter's fetch-failure
            // handler.
            13 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchFail(param as CommandError)
            14 -> {
                // Code 14: a true param fades the action buttons in and a false one fades them
                // out. A null param throws on the Boolean cast.
                val component = target as OnboardingFooterComponent
                // Fading in shows actionButtonLayout, and fading out hides the same layout.
                if (param as Boolean) {
                    AnimationHelper.fadeInSetup(component.b.actionButtonLayout)
                    component.b.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(component.b.actionButtonLayout)
                } else {
                    AnimationHelper.fadeOut(component.b.actionButtonLayout)
                }
            }
            15 -> {
                val fragment = target as SignBackInFragment
                param as AddANetworkModel
                // Code 15: selecting a network model relaunches the app through the view model.
                // The model's contents are not read.
                fragment.viewModel.relaunchApp()
            }
            16 -> {
                val composite = target as BillingAddressComposite
                val zipCode = param as String
                // Code 16: param must be a non-null String, which is stored as the billing zip
                // code.
                composite.addressModel.setZipCode(zipCode)
            }
            17 -> {
                val fragment = target as ProfileEditFragment
                param as TextComponent
                // Code 17: the tapped text component is only type-checked before the SSO profile
                // editor opens.
                fragment.launchSsoProfileEditor()
            }
            18 -> {
                val fragment = target as ProfileFragment
                param as LegacyButtonComponent
                // Code 18: opens the followers list for the shown person, passing a title resolved
                // through the fragment and the association code 2.
                FragmentNavigator.showFragment(GeneralMembersListFragment.forAssociation(fragment.person.id,
                        ContextResolver.resolveString(fragment, R.string.followers), 2))
            }
            19 -> {
                // Code 19: here target is the toggle callback itself. It is invoked through
                // MNCallback.safeInvoke with the switch model and its current toggled value.
                val onToggled = target as MNBiConsumer<Any?, Any?>
                val model = param as SettingsSwitchModel
                Timber.d("Labeled Switch Toggled")
                MNCallback.safeInvoke(onToggled, model, model.toggled)
            }
            20 -> {
                val composite = target as WalletListItemComposite
                param as BulletTextModel
                // Code 20: a tap on the bullet text is forwarded as a click on the whole wallet
                // list item.
                composite.click()
            }
            21 -> {
                val dialog = target as BaseContainerDialog
                // Code 21: acts only when param is false and the dialog allows dismissal on
                // outside clicks. After dismissing, further dismissal is disabled, so a true param
                // or a dialog that refuses outside clicks leaves it open.
                if (!(param as Boolean) && dialog.dismissOnOutsideClick()) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            else -> (target as BaseAboutFragment<*>).handleProviderNavigation(param as LegacyButtonModel,
                    ProviderNavigationCallback.INSTANCE)
        }
    }

    override fun accept(param: Any?) {
        // Plain accept does not reach acceptThrows directly; the instance and parameter go to
        // ConsumerDispatch.
        ConsumerDispatch.accept(this, param)
    }
}
