/*
 * Serves two unrelated callbacks in one serializable consumer, chosen by selector. Selector 0
 * turns a request Throwable into a CommandError and hands it to CommandExecutor.handleError, with
 * the stored handler, command and success and error consumers. An HTTP failure is mapped by status
 * code, an I/O failure becomes a network error, and any other failure is first recorded to
 * Crashlytics. A no-content result is instead reported as success. Any other selector handles an
 * RSVP tap: it applies the update directly, offers a choice dialog, or runs the RSVP-closed
 * action, depending on the event state and the clicked response.
 */
package app.consumers3

import app.actions3.ActionDispatcher
import app.bindings.SetRsvpNoAction
import app.bindings.RsvpClosedDialogAction
import app.bindings.SetRsvpMaybeAction
import app.bindings.SetRsvpYesAction
import app.builder.TextBuilder
import app.dispatch6.ActionDispatcher as ActionRunner
import app.dispatch6.ConsumerDispatch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.IOException
import java.io.Serializable
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import timber.log.Timber

/**
 * Consumer with two behaviours chosen by [selector]: translating a request failure into a
 * [CommandError], or handling an RSVP tap on an [Event].
 */
class ExceptionHandlingConsumer(
  val first: Any?,
  val second: Any?,
  val consumer: MNConsumer<Any?>,
  val third: Any?,
  val selector: Int,
) : MNConsumer<Any?>, Serializable {
  /**
   * The untyped fields first, second and third change meaning with selector. For 0 they are the
   * subscription handler, the command and the error consumer. Otherwise they are the event, the
   * clicked response string and a Ref.ObjectRef shared by the RSVP actions. consumer is the
   * success path for 0 and the RSVP update action otherwise.
   */
  override fun acceptThrows(value: Any?) {
    when (selector) {
      0 -> {
        var handler = first as SubscriptionHandler
        var command = second as Command<*>
        var onSuccess = consumer
        @Suppress("UNCHECKED_CAST")
        var onError = third as MNConsumer<Any?>
        var e = value as Throwable
        if (e is HttpException) {
          Timber.d(TextBuilder.newBuilder("Caught HTTP Exception: ").append(e.message).toString())
          var response = e.response()
          Timber.d("Translating HTTP Error Response (HTTP ${response?.code()}): ${response?.message()}")
          // A missing response falls through to the generic error below
          var code = response?.code() ?: 0
          var error: CommandError
          // Example: a 401 gives CommandError.fromResponse(1, response). A 404 gives an error with
          // code 404, kind 3 and the item-deleted string. A 509, a 418, or a missing response
          // (code 0) all fall to the else branch with 99.
          when (code) {
            400 -> error = CommandError.fromResponse(2,response)
            401 -> error = CommandError.fromResponse(1,response)
            402 -> error = CommandError.fromResponse(18,response)
            // The status code was read from response, so response is non-null in every listed
            // branch and these ?: 0 fallbacks never apply.
            404 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_item_deleted))
            406 -> error = CommandError(response?.code() ?: 0,4,TechDebt.resolveString(R.string.error_account_disabled))
            422 -> error = CommandError.fromResponse(3,response)
            423 -> error = CommandError.fromResponse(14,response)
            426 -> error = CommandError.fromResponse(0,response)
            500 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_server))
            501 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            502 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            503 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            504 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            505 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            506 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            507 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            508 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            510 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            511 -> error = CommandError(response?.code() ?: 0,3,TechDebt.resolveString(R.string.error_try_again_later))
            // A 599 status gets the same CommandError.networkError() that the IOException branch
            // produces.
            599 -> error = CommandError.networkError()
            else -> error = CommandError.fromResponse(99,response)
          }
          // Every HTTP status, listed or not, ends at this single handleError call with the same
          // handler, command and consumers.
          CommandExecutor.handleError(error, handler, command, onSuccess, (onError as MNConsumer<CommandError>))
        } else if (e is CommandExecutor.NoContentException) {
          Timber.d("Caught No Content Exception. Converting to Empty Success Response.")
          // A no-content result bypasses handleError, and onSuccess receives a fresh placeholder
          // Any instead of a parsed body.
          onSuccess.accept(Any())
        } else if (e is IOException) {
          Timber.d(TextBuilder.newBuilder("Caught I/O Exception: ").append(e.message).toString())
          // I/O failures are not sent to Crashlytics; only the unclassified branch below records
          // the exception.
          CommandExecutor.handleError(CommandError.networkError(), handler, command, onSuccess, (onError as MNConsumer<CommandError>))
        } else {
          Timber.d(TextBuilder.newBuilder("Caught Unknown Exception: ").append(e.message).toString())
          FirebaseCrashlytics.getInstance().recordException(e)
          CommandExecutor.handleError(CommandError.retrofitError(), handler, command, onSuccess, (onError as MNConsumer<CommandError>))
        }
        return
      }
      else -> {
        var event = first as Event
        var clickedResponse = second as String
        var updateRsvpAction = consumer
        var finalResponse = third as Ref.ObjectRef<*>
        var tapped = value as Boolean
        // Example: with no RSVP yet and a clicked response of "yes", the update runs at once. With
        // an existing RSVP it still runs at once while canUserRsvp is true. A "none" click never
        // takes either direct path.
        if (!event.hasUserRsvp() && clickedResponse != "none") {
          updateRsvpAction.accept(tapped)
        } else {
          if (clickedResponse != "none" && event.canUserRsvp) {
            updateRsvpAction.accept(tapped)
          } else {
            // closedAction is built before the branch, but only the path where canUserRsvp is
            // false uses it.
            var closedAction = RsvpClosedDialogAction(event,finalResponse,(updateRsvpAction as MNConsumer<Boolean>),tapped)
            // When RSVP is open, this point is reached only with clickedResponse "none". The user
            // then picks going, maybe or not going, and each action gets the same finalResponse
            // ref, update action and tap flag.
            if (event.canUserRsvp) {
              var builder = SmallDialog.SmallDialogBuilder()
              builder.addAction(ActionWithTitle(R.string.going,
              SetRsvpYesAction(finalResponse,(updateRsvpAction as MNConsumer<Boolean>),tapped)))
              builder.addAction(ActionWithTitle(R.string.maybe,
              SetRsvpMaybeAction(finalResponse,(updateRsvpAction as MNConsumer<Boolean>),tapped)))
              builder.addAction(ActionWithTitle(R.string.not_going,
              SetRsvpNoAction(finalResponse,(updateRsvpAction as MNConsumer<Boolean>),tapped)))
              builder.show()
            } else {
              // With RSVP closed, a "none" click offers a single not-going entry that wraps
              // closedAction in ActionDispatcher with selector 2. Any other response runs
              // closedAction straight away.
              if (clickedResponse == "none") {
                var builder = SmallDialog.SmallDialogBuilder()
                builder.addAction(ActionWithTitle(R.string.not_going,
                ActionDispatcher(closedAction,2)))
                builder.show()
              } else {
                ActionRunner.run(closedAction)
              }
            }
          }
        }
        return
      }
    }
  }
  /**
   * Both selectors pass the value and this consumer to ConsumerDispatch.dispatch; no branching
   * happens here.
   */
  override fun accept(value: Any?) {
    when (selector) {
      0 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      else -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
    }
  }
}
