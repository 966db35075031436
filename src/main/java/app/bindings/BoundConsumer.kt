/*
 * Packs two captured values and an integer kind into one serializable MNConsumer. acceptThrows
 * switches on kind and casts the captured values, and the incoming value t, to the types that
 * branch expects. A mismatch fails with a ClassCastException when the consumer is called. The
 * branches handle fetched personal links, bundle card clicks, chat rebuilds, mention search
 * results, space selection while moving a post, forgot-password email submission and bundle
 * cancellation.
 */
package app.bindings



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import app.actions5.SpaceClickTarget
import app.consumers2.DispatchAction
import app.consumers3.RefreshUserErrorConsumer
import app.dispatch5.SwitchableAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.data.ChatSequencer
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragmentModel
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

class BoundConsumer(
    val first: Any,
    val second: Any,
    val kind: Int,
) : MNConsumer<Any>, Serializable {

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun acceptThrows(t: Any) {
        when (kind) {
            // Hands the person, the captured action and the fetched link list to
            // Person.onPersonalLinksFetched.
            0 -> Person.onPersonalLinksFetched(first as Person, second as MNAction, t as ListData<EmbeddedLinkData>)
            1 -> {
                val model = t as BundleCardModel
                (first as DiscoveryCardAdapter.BundleViewHolder).onCardClickListener(second as BundleThinData)
            }
            2 -> {
                val position = t as Int
                // Rebuilds the captured sequencer and passes it the captured consumer.
                ChatSequencer.rebuildAndNotify(first as ChatSequencer, second as MNConsumer<*>)
            }
            3 -> {
                val members = t as List<MemberMention>
                val adapter = first as MentionMemberAdapter
                val searchTerm = second as String
                // Only apply results that belong to the search term still being shown
                if (StringUtils.equals(adapter.searchQuery, searchTerm)) {
                    // Results are stored before the handler is invoked, so it receives the updated
                    // mItems.
                    adapter.onFetchSuccess(members)
                    MNCallback.safeInvoke(adapter.searchResultHandler, adapter.mItems)
                    // An empty result keeps the term as searchPrefix, and a non-empty one clears
                    // it. For example, a search for "ann" that returns no members sets
                    // searchPrefix to "ann", while any hit resets it to null.
                    if (members.isEmpty()) {
                        adapter.searchPrefix = searchTerm
                    } else {
                        adapter.searchPrefix = null
                    }
                }
            }
            4 -> {
                val spaceModel = t as SpaceListItemModel
                (first as MovePostFragment).viewModel.signalSpaceClicked(first, second as Tag, SpaceClickTarget.INSTANCE)
            }
            5 -> {
                val footerModel = t as OnboardingFooterModel
                val fragmentModel = first as ForgotPasswordPromptFragmentModel
                val handler = second as SubscriptionHandler
                // The input is read with the handler to check it. If it is not a valid email, the
                // field is given an error flag and the invalid-email message, and LEFT_MESSAGE is
                // flagged as changed.
                if (!StringUtil.isValidEmailAddress(fragmentModel.emailInputModel.inputText.get(handler))) {
                    val emailInput: EditModel = fragmentModel.emailInputModel
                    emailInput.setHasError(true)
                    emailInput.setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
                    emailInput.markPropertyChanged("LEFT_MESSAGE")
                } else {
                    // On valid input, the keyboard is hidden, and the email is read through
                    // handler.viewContext and stored in the onboarding credentials before the
                    // strategy advances.
                    AppUtil.hideKeyboard()
                    Onboarding.userCredentials.email = fragmentModel.emailInputModel.inputText.get(handler.viewContext)
                    fragmentModel.strategy.goForward()
                }
            }
            else -> { // case 6
                // Every kind not matched above lands here.
                val fragment = first as SettingsCancelFragment
                val bundle = second as PurchasedBundleData
                val model = t as LegacyButtonModel
                // The button is marked busy before the cancel request. The same SwitchableAction
                // (button model, kind 8) is shared by the success path (DispatchAction) and the
                // failure path (RefreshUserErrorConsumer kind 2).
                model.markBusy()
                val onFinished = SwitchableAction(model, 8)
                NetworkPresenter.cancelBundle(
                    fragment,
                    bundle.id,
                    DispatchAction(bundle, fragment, onFinished),
                    (RefreshUserErrorConsumer(onFinished, 2) as MNConsumer<CommandError>),
                )
            }
        }
    }
}
