/*
 * Packs several unrelated result handlers into one serializable MNConsumer, and the integer branch
 * fixed at construction picks which one runs. Each case casts captured, callback and the incoming
 * value to its own types, so a caller must pair the branch number with arguments of matching types
 * or a ClassCastException follows. accept passes the value to ConsumerDispatch.dispatch along with
 * this instance, while acceptThrows holds the per-branch logic. Branches 0 and 1 react to an
 * AppSessionResult, 2 and 4 append fetched members to paging models, 3 sets up a retry card, 5
 * finishes a speaker join, and every other value resets the wallet picker.
 */
package app.callbacks3


import com.syrino.android.R
import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import app.dispatch6.MultiCaseDialogAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.segment.CompleteSuggestedMembersModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class ActionConsumer: MNConsumer<Any?>, Serializable
{
    // Selects the case in acceptThrows. 0 through 5 have their own cases, and any other value,
    // negatives included, falls to the wallet case.
    val branch: Int
    // Its type depends on branch: a SubscriptionHandler for 0, an MNAction for 1, 3 and the wallet
    // case, and a LegacyButtonModel for 5.
    val captured: Any?
    val callback: Any?

    override fun acceptThrows(value: Any?) {
        when (branch) {
            // Branch 0 never reads the AppSessionResult. It reports true to onResult before
            // App.finishBoot is called, so that report does not depend on how finishing the boot
            // goes.
            0 -> run { val onResult: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val handler: SubscriptionHandler = (captured as SubscriptionHandler); val result: AppSessionResult = (value as AppSessionResult)
            Timber.d("Session Restore Complete. Concluding Reboot Sequence...")
            MNCallback.safeInvoke(onResult, true)
            App.finishBoot(handler, FinishBootCallback.INSTANCE)
            }
            1 -> run { val refreshUserAction: MNAction = (captured as MNAction); val onComplete: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val result: AppSessionResult = (value as AppSessionResult)
            // Only a successful result goes on to the user refresh. On failure the result itself
            // is handed to onComplete and refreshUserAction never runs.
            if (result.isSuccess) refreshUserAction.run() else { Timber.w("Failed to refresh network. Not attempting user refresh."); MNCallback.safeInvoke(onComplete, result) }
            }
            2 -> run { val membersModel: CompleteSuggestedMembersModel = (captured as CompleteSuggestedMembersModel); val onSuccess: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val data: ListData<MemberData> = (value as ListData<MemberData>)
            // Adds one avatar per member, then sets hasNext to false, so this one fetch is treated
            // as the last page. onSuccess receives data.size(), for example 3 for a page of three
            // members.
            membersModel.items.addAll(data.items.map { Avatar.createForPerson(it) }); membersModel.hasNext = false; onSuccess.accept(data.size())
            }
            3 -> run { val article: ArticleComposite = (callback as ArticleComposite); val onSuccess: MNAction = (captured as MNAction); val e: CommandError = (value as CommandError)
            // The CommandError is not read. The retry action, a MultiCaseDialogAction with case 2
            // wrapping the article and onSuccess, is assigned before showRetryCard, so the card
            // already has it when shown.
            article.retryAction = MultiCaseDialogAction(article, onSuccess, 2); article.showRetryCard();
            }
            4 -> run { val attendees: LiveSelectableAttendees = (captured as LiveSelectableAttendees); val onSuccess: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val attendeeList: List<LiveAttendeeData> = (value as List<LiveAttendeeData>)
            Timber.d("Fetched ".plus(attendeeList.size).plus(" Members..."));
            // An empty page sets hasNext to false and ends paging. Any non-empty page, even one
            // with a single attendee, keeps it true.
            attendees.hasNext = attendeeList.isNotEmpty();
            attendees.getStartMembers().addAll(attendeeList.map { LiveSelectableAttendeeModel.create(it) })
            // Reports the raw number fetched, for example 0 for an empty page.
            MNCallback.safeInvoke(onSuccess, attendeeList.size)
            }
            5 -> run { val fragment: JoinAsSpeakerFragment = (callback as JoinAsSpeakerFragment); val button: LegacyButtonModel = (captured as LegacyButtonModel); val chimeData: ChimeMeetingData = (value as ChimeMeetingData)
            // update the latest available cameras into broadcast data
            fragment.liveBroadcast.availableCameras = fragment.mediaSetupComposite!!.model.availableCameras
            // update the default, or camera selected by the user into broadcast data
            fragment.liveBroadcast.selectedCamera = fragment.mediaSetupComposite!!.model.selectedCamera
            // The camera fields are copied into liveBroadcast before onSuccess gets the meeting
            // data, so the handler sees the current selection. The !! reads above throw a
            // NullPointerException if mediaSetupComposite is null, before any of these steps run.
            fragment.onSuccess.accept(chimeData)
            button.markIdle()
            // The button returns to idle and the screen is popped only after the success handler
            // has returned.
            FragmentNavigator.handleBackPressed()
            }
            else -> run { val fragment: InternalSelectWalletFragment = (callback as InternalSelectWalletFragment); val onComplete: MNAction = (captured as MNAction); val wallet: Wallet = (value as Wallet)
            // The connected Wallet value is not read. The list is emptied and, when it is a
            // Wallets, marked with hasNext true.
            val model = fragment.walletsListComposite.model;
            model.walletsList.clear();
            (model.walletsList as? Wallets)?.hasNext = true
            // A fresh Wallet replaces the selection and the next button is disabled, so no earlier
            // choice carries over.
            fragment.selectedWallet = Wallet()
            with(fragment.nextButton.model) { markDisabled(); markDirty() }
            model.markDirty();
            ToastUtil.showSuccess(R.string.connect_wallet_success)
            // onComplete runs last, after the success toast and the resets above.
            onComplete.run()
            }
        }
    }

    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)

    // When the second argument is an MNConsumer<Any?>, Kotlin picks this more specific overload
    // and stores the first argument as captured. Otherwise the constructor below stores the first
    // argument as callback.
    constructor(captured: Any?, consumer: MNConsumer<Any?>, branch: Int) {
        this.branch = branch
        this.captured = captured
        this.callback = consumer
    }
    constructor(callback: Any?, captured: Any?, branch: Int) {
        this.branch = branch
        this.captured = captured
        this.callback = callback
    }
}
