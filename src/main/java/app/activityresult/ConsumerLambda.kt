/*
 * A serializable MNConsumer whose acceptThrows picks one of fifteen handlers by caseIndex: indexes
 * 0 through 13 have their own branches, and any other index reaches the FrameLayout padding
 * handler. Each branch first casts captured to the owner it acts on and the argument to the value
 * type it expects, and only then does its work. A mismatched owner or argument therefore throws
 * before any side effect. Some branches call one method on the owner and ignore the argument
 * beyond its cast; others pass data from the argument into the owner or into dialogs, navigation
 * and wallet connectors.
 */
package app.activityresult


import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import android.text.Editable
import android.widget.FrameLayout
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.GlobalLiveItemModel
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PaidNetworkSignUpFragmentModel
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.coinbase.CoinbaseConnector
import com.syrino.android.features.web3.connection.metamask.MetamaskConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.webui.WebChrome
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogHelper
import app.bridge.DraftRunnable
import app.ui.callbacks.InputLimitCounter
import results.ResultConsumer
import wallets.WalletHandshakeCallback
import java.io.Serializable

/**
 * Consumer that runs one of several callbacks on [captured], chosen by [caseIndex].
 */
class ConsumerLambda(@JvmField val captured: Any, @JvmField val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        // Every branch casts the argument to a non-null type, so a null argument fails in
        // whichever branch is chosen.
        when (caseIndex) {
            0 -> {
                val frag = captured as BaseConversationDetailFragment
                val m = it as TextGutterModel
                // Case 0 opens the member screen from the conversation's users and memberCount,
                // both read from the captured fragment.
                ConversationMemberFragment.create(
                    partialConversationMembers = frag.conversation.data.users,
                    memberCount = frag.conversation.memberCount
                ).show()
            }
            1 -> {
                val composer = captured as ComposerComponent
                val b = it as Editable
                // Case 1 first shows or hides the input-limit view according to
                // model.showInputLimit, with an InputLimitCounter bound to this composer and the
                // incoming Editable as the action.
                composer.binding.contentInputLimit.toggleVisibilityWithAction(
                    composer.model.showInputLimit,
                    { InputLimitCounter(composer, b).invoke(it) }
                )

                // The model cast throws if the composer holds any other model type.
                val draftPost = (composer.model as ComposerComponentModel).draftPost
                if (!composer.populating) {
                    // Skip content updates while the composer is populating.

                    draftPost.updateContent(composer.binding.contentEditText.getTextWithMentionAnchors())

                    // hasAddedQuestionMark stores appendQuestionMark's Boolean result, so once
                    // that result is true later calls skip the append. Polls always qualify; other
                    // drafts qualify only when they are a DraftMiveRo with a question tag.
                    if (!draftPost.hasAddedQuestionMark) {
                        if (draftPost is DraftPoll || (draftPost is DraftMiveRo && draftPost.hasQuestionTag())) {
                            draftPost.hasAddedQuestionMark = composer.binding.contentEditText.appendQuestionMark()
                        }
                    }

                    // The link step applies only to a DraftMiveRo without a question tag that has
                    // a pending, still unresolved link.
                    if (!draftPost.hasResolvedLink && draftPost.hasPendingLink &&
                        draftPost is DraftMiveRo && !draftPost.hasQuestionTag()
                    ) {
                        val spinner = composer.binding.linkSpinner
                        spinner.visible()

                        // Removing every callback and message on the root view's handler before
                        // posting means only the latest DraftRunnable survives. For example, edits
                        // at 0 ms and 1000 ms leave one run at 4000 ms. This also drops anything
                        // else posted to that handler.
                        composer.rootView.handler.removeCallbacksAndMessages(null)
                        composer.rootView.handler.postDelayed(DraftRunnable(draftPost, composer, 1), 3000)
                    }
                }
            }
            2 -> {
                val frag = captured as CourseContentFragment
                val error = it as CommandError
                // Case 2 returns the navigation card to idle before showing error.message in a
                // dialog.
                frag.navigationCardModel.markIdle()
                DialogHelper.showErrorDialog(error.message)
            }
            3 -> {
                val adapter = captured as LegacyCheerBarComponent.FeedCheerAdapter
                val error = it as CommandError
                // Case 3 only sets owner.isPending to false; nothing is shown for the error.
                adapter.owner.isPending = false
            }
            4 -> {
                val item = captured as GlobalLiveItemComponent
                val optionalLiveSpace = it as GlobalLiveItemModel
                // The dialog uses the live space from the component's own model, not from the
                // argument passed in.
                LiveBroadcastDialog.show((item.model as GlobalLiveItemModel).liveSpace)
            }
            5 -> {
                val frag = captured as LiveBroadcastFragment
                val model = it as ButtonGutterModel
                frag.refreshAfterSetup()
                Unit
            }
            6 -> {
                val adapter = captured as GeneralMembersListFragment.RecyclerViewAdapter
                val data = it as ListData<Any?>
                // Only data.items reaches the adapter's fetch-success handler.
                adapter.onFetchSuccess(data.items)
            }
            7 -> {
                val fragment = captured as BaseOnboardingFragmentModel
                val headerModel = it as OnboardingHeaderModel
                // Cases 7 through 11 check the argument only through its cast, then call a single
                // method on the captured owner.
                fragment.onHeaderClicked()
                Unit
            }
            8 -> {
                val fragment = captured as SignInFragmentModel
                val buttonModel = it as ButtonModel
                fragment.signIn()
                Unit
            }
            9 -> {
                val fragment = captured as PaidNetworkSignUpFragmentModel
                val buttonModel = it as SocialSignInButtonModel
                fragment.beginBypassStrategy(
                    OnboardingStrategy.FACEBOOK_AUTH,
                    fragment.getNextScreen(),
                    OnboardingStrategy.PAID_SIGN_UP
                )
                Unit
            }
            10 -> {
                val buttonModel = captured as ButtonModel
                val busy = it as Boolean
                // markBusy(false) is called whatever Boolean arrives, true or false.
                buttonModel.markBusy(false)
                Unit
            }
            11 -> {
                val billingModel = captured as BillingSelectorModel
                val buttonModel = it as LegacyButtonModel
                billingModel.signalNextButtonClick()
                Unit
            }
            12 -> {
                val composite = captured as WalletsListComposite
                val provider = it as WalletProvider
                // Because this when has no else, it must cover every WalletProvider value; adding
                // a new provider will not compile until a connector is chosen for it.
                val connector: BaseWalletConnector = when (provider) {
                    WalletProvider.METAMASK -> MetamaskConnector(composite.viewContext)
                    WalletProvider.COINBASE -> CoinbaseConnector()
                    WalletProvider.WALLET_CONNECT -> WalletConnectConnector(composite.viewContext)
                }

                val providerPackagePath = provider.getPackage()
                // The handshake goes ahead when the provider's package path is empty or that app
                // is installed; otherwise the Play Store page for the package opens. The connector
                // is built before this check, so it exists even on the store path.
                if (providerPackagePath.isEmpty() || OsUtil.isAppInstalled(providerPackagePath)) {
                    // The handshake receives the view context, a WalletHandshakeCallback holding
                    // the provider and this composite, and ResultConsumer.ERROR_HANDLER cast to a
                    // nullable MNConsumer<Throwable>.
                    connector.performHandshake(
                        composite.viewContext,
                        WalletHandshakeCallback(provider, composite),
                        (ResultConsumer.ERROR_HANDLER as MNConsumer<Throwable>?)
                    )
                } else {
                    AppUtil.launchPlayStorePage(provider.getPackage())
                }
            }
            13 -> {
                val instance = captured as WebChrome
                val uris = it as MNOptional<*>
                // This second cast is unchecked, so the element type is verified only when
                // imageChooserConsumer reads the value.
                instance.imageChooserConsumer(uris as MNOptional<com.syrino.android.features.media.data.LocalFileInfo>)
            }
            else -> {
                val consumer = captured as FrameLayout
                val mixinComponent = it as ContainerComponent
                // Any other index passes the container's root view height as the bottom value to
                // alterPadding. A null rootView changes nothing. A view not yet laid out has
                // height 0, so the value passed is 0.
                mixinComponent.rootView?.height?.let { height ->
                    consumer.alterPadding(
                        bottom = height
                    )
                }
            }
        }
    }
}
