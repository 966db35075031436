/*
 * Opens a conversation reached through a deep link and reports the outcome to its DeepLinkContext.
 * Branch 0 receives the loaded Conversation and picks a route by its type, while any other branch
 * receives the CommandError of a failed load. For group chats nothing is signalled here; instead
 * the context is handed on to a LaunchAction and a MultiCallbackConsumer.
 */
package app.dispatch5


import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import app.drawing.ParameterChecker
import app.lambdas.MultiCallbackConsumer
import app.dispatch6.ConsumerDispatch
import app.callbacks8.ScreenCallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

/**
 * MNConsumer<Conversation>
 * MNConsumer<CommandError>
 */
class ConversationLinkCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val r = context
        val conversation = t as Conversation
        // ONE_TO_ONE and PRIVATE share the pair detail screen, and GROUP goes through the chat
        // navigation command. UNKNOWN or a null type fails the link, and the empty else covers any
        // other enum value without signalling the context.
        when (conversation.type) {
          ConversationType.ONE_TO_ONE, ConversationType.PRIVATE -> {
            PairConversationDetailFragment.beginCreate(
              conversation,
              (ScreenCallbackConsumer.CONVERSATION_MEMBER as MNConsumer<PairConversationDetailFragment>)
            )
            r.signalSuccess()
          }
          ConversationType.GROUP -> {
            // The context goes with branch 0 to a LaunchAction and with branch 1 to the command's
            // error consumer, so this branch sends no signal of its own.
            NavigateToChat(conversation, LaunchAction(r, 0), (MultiCallbackConsumer(r, 1) as MNConsumer<CommandError>?)).sendNavigationCommand()
          }
          ConversationType.UNKNOWN, null -> {
            // The logged ID is the context's spaceId, not an ID of the conversation.
            Timber.d(
              StringBuilder()
                .append("Tried to deep link to an invalid conversation type: '")
                .append(conversation.type)
                .append("', ID: ")
                .append(r.spaceId)
                .toString()
            )
            // A generic deep link failure is built here because the conversation itself loaded
            // without any CommandError.
            r.signalError(CommandError.deepLinkFailure())
          }
          else -> {}
        }
      }
      else -> {
        val e = t as CommandError
        ParameterChecker.checkParameters(context, "\$context", e, "error", e)
        context.signalError(e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
