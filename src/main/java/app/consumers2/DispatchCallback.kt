/*
 * A serializable result consumer whose kind number picks one of eight handlers for a value
 * delivered later, such as fetched data, an Intent or a CommandError. The two stored slots give
 * context, such as a space, course, user, fragment or conversation, and usually a downstream
 * callback. acceptThrows casts them and the incoming value to the types its branch expects. accept
 * routes through ConsumerDispatch.dispatch instead of calling acceptThrows directly. Several
 * branches update local state first and then forward the received value or a substitute, so the
 * downstream callback sees the updated state.
 */
package app.consumers2

import com.syrino.android.data.json.EmbeddedLinkData
import android.content.Intent
import app.dispatch6.ConsumerDispatch
import app.callbacks3.MultiAction
import app.activityresult.ConsumerLambda
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Kinds 0 through 6 have their own branches; any other value, including a negative one, runs the
 * profile-edit error branch.
 */
class DispatchCallback(
  val first: Any?,
  val second: Any?,
  // Selects which consumer body acceptThrows executes
  val kind: Int
) : MNConsumer<Any?>, Serializable {

  override fun accept(t: Any?) = ConsumerDispatch.dispatch(this, t)

  override fun acceptThrows(t: Any?) {
    when (kind) {
      0 -> {
          val space     = first as LiveSpaceImpl
          val onSuccess = second as MNConsumer<Any?>
          val meeting   = t as ChimeMeetingData
          // The space is flagged active before onSuccess receives the meeting data.
          space.isActive = true
          onSuccess.accept(meeting)
      }
      1 -> {
          val course     = first as CourseImpl
          val present = second as MNAction
          val data       = t as CourseProgressData
          // Course progress is updated from the received data before the stored action runs.
          course.updateCourseProgress(data)
          present.run()
      }
      2 -> {
          val user     = first as User
          val resultConsumer = second as MNConsumer<Any?>
          val data  = t as ListData<Any?>
          // The user is marked dirty and its personal links are replaced with the fetched items.
          // The whole ListData, not just the items, is then forwarded.
          user.dirtyFlag = true
          user.serverPersonalLinks = data.items as List<EmbeddedLinkData>
          resultConsumer.accept(data)
      }
      3 -> {
          val filterFragment   = first as AboutSolmeBexFragment
          val resultConsumer = second as MNConsumer<Any?>
          val cmdErr         = t as CommandError
          Timber.w("Could not obtain hosts list: %s", cmdErr.message)
          // On failure the consumer receives an empty list instead of the error, so the caller
          // sees no hosts rather than an error value.
          resultConsumer.accept(ArrayList<Any>())
      }
      4 -> {
          val conversation     = first as Conversation
          val resultConsumer = second as MNConsumer<Any?>
          val messages       = t as ListData<Any?>
          Conversation.onMessagesFetched(conversation, resultConsumer, messages)
      }
      5 -> {
          val onJoinFinished    = first as MNAction
          val planInfoCardView  = second as PromoCardComponent
          val mismatchResultIntent = t as Intent
          // onJoinFinished runs before the card handles the returned Intent.
          onJoinFinished.run()
          planInfoCardView.onPlanInfoDismissed(mismatchResultIntent)
      }
      6 -> {
          val course    = first as CourseContentFragment
          val postCard  = second as PostCard
          val component = t as PostNavigationCardComponent
          // The navigation card is marked busy before coursework navigation starts; MultiAction
          // and ConsumerLambda kind 2 handle the result.
          course.navigationCardModel.markBusy()
          CourseHelper.handleCourseworkNavigation(
              course.space.id,
              postCard.postId,
              postCard.post.promptType,
              MultiAction(course, 2),
              ConsumerLambda(course, 2) as MNConsumer<CommandError>)
      }
      else -> {
          val fragment = first as ProfileEditFragment
          val onError  = second as MNConsumer<Any?>
          val cmdErr   = t as CommandError
          Timber.e("Failed to fetch supplemental user data: ${cmdErr.message}")
          // The error is both shown by the fragment and passed on to onError, after it is logged.
          fragment.showCommandError(cmdErr)
          onError.accept(cmdErr)
      }
    }
  }
}
