/*
 * Continues sign-in and navigation flows by case, casting three untyped slots plus the call
 * argument to the types each case expects. Case 0 turns fetched user data into the current session
 * user, finalizes the session with the token and then refreshes network data, handing completion
 * to a SignInRefreshConsumer. Case 1 asks a container to ensure collections for a placeholder, and
 * any other case closes a dialog and passes on the chosen optional value. accept() forwards to
 * ConsumerDispatch.dispatch.
 */
package app.callbacks3


import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import app.dispatch6.ConsumerDispatch
import app.lambdas.CompletionConsumer
import app.lambdas.DeferredAction
import app.builder.TextBuilder

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

// Bundles several unrelated consumers; caseId picks the one that runs.
class SignInConsumer(
    val owner: Any?,
    val value: Any?,
    val callback: Serializable?,
    val caseId: Int
    ) : MNConsumer<Any?>, Serializable {

  override fun acceptThrows(idx: Any?) {
    return when (caseId) {
      0 -> {
                val token: UserTokenData = owner as UserTokenData
                val handler: SubscriptionHandler = value as SubscriptionHandler
                val onComplete: MNConsumer<Boolean> = callback as MNConsumer<Boolean>
                val userData: UserData = idx as UserData
                // currentUser is set first, because the log line that follows reads the email and
                // id back from AppSession.currentUser and prints "Signed In User: <email> (<id>)".
                AppSession.currentUser = User.Companion.from(userData)
                val contract: Timber.Forest = Timber.Forest
                contract.d(TextBuilder.MessageBuilder("Signed In User: ").append(AppSession.currentUser.email).append(" (").append(AppSession.currentUser.id).append(')').toString())
                // The intermediate network is promoted before finalizeNewSession receives the
                // token's string, and the network refresh comes after both steps.
                AppSession.promoteIntermediateNetwork()
                AppSession.finalizeNewSession(token.tokenString)
                contract.d("Refreshing Network...", *arrayOfNulls<kotlin.Any>(0))
                // onComplete is wrapped in a SignInRefreshConsumer with case 1. The unchecked
                // casts let that wrapper be passed as a consumer of AppSessionResult.
                AppSession.fetchNetworkData(handler, (SignInRefreshConsumer((onComplete as MNConsumer<Any>?), 1) as MNConsumer<AppSessionResult>))
                return
            }
      1 -> {
                val container: MainContainerFragment = owner as MainContainerFragment
                val destination: StickyNavigationDestination = value as StickyNavigationDestination
                val onError: MNAction = callback as MNAction
                val placeholder: PlaceholderFragment = idx as PlaceholderFragment
                // The same onError action goes into both the DeferredAction, together with the
                // destination, and the CompletionConsumer; both are built with case 0.
                val deferredActionSetter: DeferredAction = DeferredAction(destination, onError, 0)
                val objectFunction: CompletionConsumer = CompletionConsumer(onError, 0)
                container.ensureSolmeBexCollections(placeholder, deferredActionSetter, (objectFunction as MNConsumer<CommandError>))
                return
            }
      else -> {
                val hasTakenAction: Ref.BooleanRef = owner as Ref.BooleanRef
                val dialog: SmallDialog = value as SmallDialog
                val onDismiss: MNConsumer<MNOptional<*>> = callback as MNConsumer<MNOptional<*>>
                val optionalFileInfo: MNOptional<*> = idx as MNOptional<*>
                // Setting the shared flag to true lets any code holding the same BooleanRef see
                // that the user acted. Dismissal is enabled just before dismiss() is called, and
                // onDismiss receives the optional value afterwards.
                hasTakenAction.element = true
                dialog.enableDismiss(true)
                dialog.dismiss()
                onDismiss.accept(optionalFileInfo)
                return
            }
    }
  }

  override fun accept(idx: Any?): Unit = ConsumerDispatch.dispatch(this, idx)
}
