/*
 * A serializable consumer that, depending on kind, handles live viewing, loading an event's
 * previous instance, comment replies, plan switching, welcome checklist loading or referral
 * sharing. The first and second slots hold that kind's context objects, and acceptThrows casts
 * them to the expected types. Kinds 2 and 3 never read the delivered value. accept hands this
 * object to ConsumerDispatch.dispatch instead of calling acceptThrows directly. Kinds 0 to 4 are
 * explicit, and any other number falls through to the sharing branch.
 */
package app.consumers2

import com.syrino.android.app.network.CommandError
import app.dispatch6.ConsumerDispatch
import app.events2.ActionConsumer
import app.lambdas.DeferredTask
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class DispatchConsumer(
  val first: Any?,
  val second: Any?,
  // Selects which consumer body acceptThrows executes
  val kind: Int
) : MNConsumer<Any?>, Serializable {

  override fun accept(t: Any?) = ConsumerDispatch.dispatch(this, t)

  override fun acceptThrows(t: Any?) {
    when (kind) {
      0 -> {
        val space         = first as LiveSpaceImpl
        val onSuccess     = second as MNConsumer<Any?>
        val liveViewerData = t as LiveViewerData
        // The space is marked active before onSuccess receives the viewer data.
        space.isActive = true
        onSuccess.accept(liveViewerData)
      }
      1 -> {
        val buildId     = first as LinkModel
        val composite   = second as EventInfoComposite
        val infoButton  = t as LinkModel
        // The busy check stops a second tap from starting another fetch while one is pending, and
        // nothing happens when the event has no previous instance. The link is set busy with
        // spinner style 0 before the request starts.
        if (!buildId.isBusy && composite.event.hasPreviousInstance) {
          buildId.setSpinnerAlignmentStyle(0)
          buildId.markBusy()
          composite.event.fetchPreviousInstance(
              composite,
              DeferredTask(buildId, composite, 3),
              ActionConsumer(composite, buildId, 3) as MNConsumer<CommandError>)
        }
      }
      2 -> {
        val fragment  = first as PostDetailFragment
        val replyItem = second as CommentReplyItem
        // Non-members get a join dialog for the owning space and cannot reply. Members reply to
        // the target comment when the item has one; otherwise they start a new top-level comment.
        if (!fragment.postCard.owningSpaceTag.isMember) {
          DialogUtil.showJoinOwningSpaceDialog(fragment.postCard.owningSpaceTag, RxUtil.getEmptyAction())
        } else if (replyItem.hasTargetComment) {
          Timber.d("Comment Reply for Thread ${replyItem.targetCommentId} Clicked")
          fragment.startReplyToComment(replyItem.targetComment)
        } else {
          Timber.d("Comment Reply for Root Thread Clicked")
          fragment.startNewComment()
        }
      }
      3 -> {
          val fragment   = first as SettingsPlanFragment
          val  otherPlan = second as PlanData
            // While the subscription is trialing, a dialog naming the other plan appears instead
            // of the toggle screen. Otherwise the toggle fragment opens for a result with the
            // current bundle.
            if (fragment.bundle.subscription.isTrialing) {
                DialogUtil.showNoPlanToggleDuringTrialDialog(otherPlan)
            } else {
                FragmentNavigator.showFragmentForResult(SettingsPlanToggleFragment.create(fragment.bundle))
            }
        }
      4 -> {
          // Loading is delegated to WelcomeChecklist.onItemsFetched with the checklist, the Int
          // consumer and the fetched data.
          WelcomeChecklist.onItemsFetched(first as WelcomeChecklist, second as MNConsumer<Int>, t as WelcomeChecklistData)
        }
      else -> {
        val share = first as LegacyButtonModel
        val fragment = second as BaseAboutFragment<*>
        // The share button returns to idle before the referral link from the delivered
        // ReferralLinkData is shared through the fragment.
        share.markIdle()
        ExternalServiceHelper.share(fragment, (t as ReferralLinkData).referralLink)
      }
    }
  }
}
