/*
 * Runs one of several deferred UI steps chosen by an integer type code, with target holding the
 * object that step works on. runThrows switches on type and casts target to the class that branch
 * expects, so each code must be paired with a matching target or the cast throws
 * ClassCastException. Types 0 through 10 have their own branches, and every other value treats
 * target as a Boolean consumer and rejects it by passing false. Because the class is Serializable,
 * serializing an instance also serializes target.
 */
package app.callbacks5


import timber.log.Timber
import app.dispatch4.TaskRunnable
import app.dispatch6.ConsumerHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Both fields are fixed at construction, and type is not checked up front, so a code with no
 * branch falls through to the reject branch.
 */
class ContextualAction(val target: Any, val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 ->
            {
                val user = target as User
                UrlUtil.handleUrl(user.greetingPopupUrl, false, false, ConsumerHandler.GREETING_POPUP)
            }
            1 ->
            {
                val caller = target as ConversationListFragment
                caller.conversationAdapter.notifyDataSetChanged()
                caller.conversationAdapter.toggleFooterVisibility(false)
            }
            2 ->
            {
                val component = target as LegacyCheerBarComponent
                // Clearing the pending flag before populateView lets the redraw show the settled
                // state.
                component.isPending = false
                component.populateView()
            }
            3 ->
            {
                val prompt = target as PromptData
                AddMiniBioFragment().also {
                    it.setSaveOnServer(true)
                    it.prompt = prompt
                }.show()
            }
            4 ->
            {
                val model = target as LinkModel
                model.markIdle()
            }
            5 ->
            {
                val caller = target as SolmeBexFragment
                PostFragment.create(DraftPoll.createForSpace(caller.primarySpaceContext, "list")).show()
            }
            6 ->
            {
                val caller = target as LiveBroadcastDialog
                LiveBroadcastDialog.superShow(caller)
            }
            7 ->
            {
                val caller = target as LiveBroadcastFragment
                caller.onDismiss.run()
            }
            8 ->
            {
                val component = target as PlanLinkAttachmentSmallComponent
                // A click handler registered on the plan link model takes priority, and the
                // attachment's URL is opened directly only when no handler is set. The model is
                // cast again at each use, so a component whose model is another type throws.
                if ((component.model as PlanLinkAttachmentModel).hasClickHandler())
                {
                    (component.model as PlanLinkAttachmentModel).signalClick()
                }
                else
                {
                    UrlUtil.handleUrl((component.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }
            9 ->
            {
                val caller = target as ForgotPasswordSendingFragment
                // This schedules a TaskRunnable with code 3 on the same fragment after a delay of
                // 2000 instead of running it now.
                caller.runWithDelay(TaskRunnable(caller, 3), 2000)
            }
            10 ->
            {
                val token = target as TokenGateData
                AppUtil.launchBrowser(token.etherscanLink)
            }
            else ->
            {
                @Suppress("UNCHECKED_CAST")
                val callback = target as MNConsumer<Boolean>
                Timber.d("Reject Action Selected")
                MNCallback.safeInvoke(callback, false)
            }
        }
    }
}
