/*
 * Routes many unrelated UI callbacks through one serializable class: each instance pairs a target
 * object with an integer caseId, and acceptThrows casts the target and the incoming value to the
 * types that case expects before updating views, models, dialogs or navigation. The accept entry
 * point does not run any case itself; it passes the instance and the value to
 * ConsumerDispatch.acceptSafely. Case ids 0 to 13 are handled explicitly, and every other id falls
 * to a generic branch. If the target or value does not match the types its case expects, a cast
 * throws ClassCastException out of acceptThrows.
 */
package app.consumers4

import com.syrino.android.data.json.MemberData
import android.text.InputFilter

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toString
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.utils.ViewHelper

import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import timber.log.Timber

/**
 * Under Java serialization, serializing an instance also writes target, so that only succeeds when
 * target is itself serializable; caseId alone decides how target is interpreted later.
 */
class CallbackConsumer(val target: Any?, val caseId: Int) : MNConsumer<Any?>, Serializable {

    override fun accept(t: Any?) = ConsumerDispatch.acceptSafely(this, t)

    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        // The caseId chooses both the casts and the action, e.g. caseId 1 needs a
        // SpaceAboutNavigationBuilder target and a CommandError value, and caseId 2 ignores the
        // value entirely.
        when (caseId) {
            0 -> {
                val component = target as EditComponent
                val model = t as EditModel
                component.binding.fieldInput.inputType = model.inputStyle.style
                component.binding.fieldInput.imeOptions = model.imeOptions.value
                // A limit of 0 or below leaves the field's filters untouched; a limit of 140
                // replaces all existing filters with a single LengthFilter capping input at 140
                // characters.
                if (model.inputLimit > 0) {
                    component.binding.fieldInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(model.inputLimit))
                }
                // Selectability and focusability both follow isEnabled, so a disabled model leaves
                // the field neither selectable nor focusable.
                component.binding.fieldInput.setTextIsSelectable(model.isEnabled)
                component.binding.fieldInput.setFocusable(model.isEnabled)
            }
            1 -> (target as SpaceAboutNavigationBuilder).onFailure(t as CommandError)
            2 -> (target as ConversationsListEmptyModel).signalClick()
            3 -> {
                val component = target as ComposerToolbarComponent
                val hashtags = t as List<*>
                // Hashtags are shown only when the list is non-empty and the model's toggle is on;
                // an empty list hides them whatever the toggle says.
                component.toggleHashtags(hashtags.isNotEmpty() && component.model.hashtagsToggled)
            }
            4 -> {
                val component = target as LegacyCheerBarComponent
                // The switch from loading views to content views happens only when the bar is
                // neither locked nor busy; otherwise nothing changes, including isPending.
                if (!component.isLocked && !component.isBusy()) {
                    component.isPending = false
                    ViewHelper.removeViews(*component.loadingViews)
                    ViewHelper.showViews(*component.contentViews)
                    component.populateView()
                    component.refresh()
                }
            }
            5 -> {
                val fragment = target as PostDetailFragment
                @Suppress("UNCHECKED_CAST")
                val memberList = t as ArrayList<MemberData>
                Timber.d("Launching Members Not Mentioned Popup...")
                // The tag returned by the popup helper is kept on the fragment.
                fragment.membersNotMentionedDialogTag = MembersNotMentionedPopup.showAppropriateDialog(memberList)
            }
            6 -> {
                val error = t as CommandError
                Timber.d("Failed to query for hashtags: ${error.message}")
                (target as HashtagAdapter).onFetchFail(error)
            }
            7 -> {
                val fragment = target as LevelDetailFragment
                val data = t as ReferralLinkData
                // The link is written into the clipboard component's model, then markDirty is
                // called on it, the same pattern used after setText in case 8.
                val model = fragment.clipboardComponent.model
                model.textToCopy = data.referralLink
                model.markDirty()
            }
            8 -> {
                val fragment = target as ReadyToGoFragment
                val data = t as LiveSpaceUsageData
                // Boost text and its container are updated and shown only for non-empty usage
                // data, while the spinner is hidden in both outcomes.
                if (data.isNotEmpty()) {
                    val model = fragment.engagementBoostText.model as TextModel
                    model.setText(
                        ContextResolver.getString(
                            fragment, R.string.live_engagement_boosts_usage_template,
                            data.remainingHours.toString(2), data.maxAttendees
                        )
                    )
                    model.markDirty()
                    (fragment.engagementBoostContainer.model as HorizontalSplitContainerModel).show()
                }
                (fragment.engagementBoostSpinner.model as ViewComponentModel).gone()
            }
            9 -> {
                val model = target as SSOAuthFragmentModel
                val error = t as CommandError
                // The sign-in button's state is set back to idle before the error is logged and
                // shown.
                model.ssoSignInButtonViewModel.markIdle()
                Timber.w("SSO Sign In Failed: ${error.message}")
                DialogUtil.showError(error)
            }
            10 -> {
                val model = target as MembershipStatusFragmentModel
                val error = t as CommandError
                // The loading state is set back to idle before the error dialog, matching case 9
                // but without logging.
                model.loadingState.markIdle()
                DialogUtil.showError(error)
            }
            11 -> {
                val fragment = target as ProfileFragment
                FragmentNavigator.showDialog(
                    ViewImageDialog.createUsingUrl(
                        ImgUtil.generateCircleImagePath(fragment.person.avatarUrl, Config.getScreenWidth())
                    )
                )
            }
            // The handler is nullable, so when none is set the click has no effect.
            12 -> ((target as ConfirmWalletComposite).model as ConfirmWalletModel)
                .onSeeOtherBuyingOptionsClickHandler?.run()
            13 -> {
                val fragment = target as InternalSelectWalletFragment
                // The analytics event is sent before the wallet check, so it is recorded even when
                // no wallet is selected and no confirmation screen opens.
                Analytics.sendEvent(
                    "clicked member_funnel", "click", "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen"
                )
                val wallet = fragment.selectedWallet
                if (wallet != null) {
                    InternalWalletConfirmationFragment.create(
                        fragment.planData, fragment.bundleData, wallet, fragment.onDismissHandler
                    ).show()
                }
            }
            else -> {
                // Any caseId outside 0 to 13, negatives included, lands here: target must be a
                // BaseComponentModel and the value a consumer, which receives the model's attached
                // component.
                val model = target as BaseComponentModel<*>
                @Suppress("UNCHECKED_CAST")
                (t as MNConsumer<Any?>).accept(model.attachedComponent)
            }
        }
    }
}
