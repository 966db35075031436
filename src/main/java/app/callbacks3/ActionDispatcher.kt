/*
 * Packs two captured values and an integer kind into one serializable consumer, so a single class
 * serves as several callbacks. When acceptThrows receives a value, kind picks a branch that casts
 * first, second and that value to the types the branch needs, then forwards them to an error or
 * sign-in callback, Person bitmap handling, a conversation menu, a promo card, a comment reply or
 * a level screen. The captured values must match the kind, or the casts throw ClassCastException.
 */
package app.callbacks3

import android.content.Intent
import android.graphics.Bitmap

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [kind], on its two captured values.
 */
class ActionDispatcher(
   @JvmField val first: Any?,
   @JvmField val second: Any?,
   @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {

   /**
    * Stores the option handler as first and the fragment as second, the order in which branch 3
    * reads them back.
    */
   constructor(fragment: BaseConversationDetailFragment, optionHandler: MNConsumer<*>) : this(optionHandler, fragment, 3)

   @Suppress("UNCHECKED_CAST")
   override fun acceptThrows(o: Any?) {
      when (kind) {
         0 -> {
            val onError = first as MNConsumer<CommandError>
            val error = second as CommandError
            // The received error is only logged; the callback gets the error captured at
            // construction, not this one.
            val userError = o as CommandError
            Timber.w("Payment Resolution Failed: User Fetch Failed: " + userError.message)
            MNCallback.safeInvoke(onError, error)
         }
         1 -> {
            val onComplete = first as MNConsumer<AppSessionResult>
            val user = second as UserCredentials
            val error = o as CommandError
            Timber.w("Failed to retrieve a user token from the provided credentials!")
            // The failure result carries the received error and whether the credentials had a
            // password and external credentials.
            MNCallback.safeInvoke(onComplete, AppSessionResult.signInFailure(error, user.hasPassword(), user.hasExternalCredentials()))
         }
         2 -> {
            Person.handleBitmapLoaded(first as Person, second as MNAction, o as Bitmap)
         }
         3 -> {
            // The received value is unused here; the menu depends only on the conversation type,
            // checked single-user first, then group, then all-member.
            val fragment = second as BaseConversationDetailFragment
            val optionHandler = first as MNConsumer<Any?>
            if (fragment.conversation.isSingleUser) {
               val pairedMember = fragment.conversation.pairedMember
               // A single-user conversation without a paired member shows no menu, as does a
               // conversation matching none of the three types.
               if (pairedMember != null) {
                  DialogUtil.showPairConversationMoreMenu(Person.create(pairedMember), fragment.conversation.id, fragment.conversation.isMuted, (optionHandler as MNConsumer<String>))
               }
            } else if (fragment.conversation.isGroupChat) {
               DialogUtil.showGroupConversationMoreMenu(fragment.conversation.id, fragment.conversation.isMuted, (optionHandler as MNConsumer<String>))
            } else if (fragment.conversation.isAllMemberChat) {
               DialogUtil.showAllMemberChatConversationMoreMenu(fragment.conversation.id, fragment.conversation.isMuted, (optionHandler as MNConsumer<String>))
            }
         }
         4 -> {
            val onComplete = first as MNAction
            val component = second as PromoCardComponent
            val intent = o as Intent
            // The completion action runs before the component handles the dismissal intent.
            onComplete.run()
            component.onPlanInfoDismissed(intent)
         }
         5 -> {
            val commentModel = first as CommentModel
            val fragment = second as PostDetailFragment
            Timber.d(StringBuilder("Comment [").append(commentModel.comment.id).append("] Reply Button Clicked").toString())
            fragment.startReplyToComment(commentModel.comment)
         }
         else -> {
            // Reached for any kind other than 0 to 5, for example 6, so every such kind is treated
            // as a level tap.
            val level = first as AmbassadorLevel
            val fragment = second as UserLevelFragment
            // Levels not yet achieved ignore the tap; achieved ones open their detail with the
            // fragment's space id.
            if (level.isAchieved) {
               LevelDetailFragment.create(level.id, fragment.spaceId).show()
            }
         }
      }
   }

   override fun accept(o: Any?) {
      when (kind) {
         // Every kind, including unknown ones, defers to the interface's default accept, so
         // behaviour differs only inside acceptThrows.
         0 -> super.accept(o)
         1 -> super.accept(o)
         2 -> super.accept(o)
         3 -> super.accept(o)
         4 -> super.accept(o)
         5 -> super.accept(o)
         else -> super.accept(o)
      }
   }
}
