/*
 * Serializable consumer whose kind chooses how the value is cast and what reaches the wrapped
 * consumer. Kind 0 stores synchronized user data as the session's current user and reports
 * success. Kind 1 turns a user fetch error into an AppSessionResult, moves the session state by
 * its error code, then reports that result. Kind 2 passes a list's items, kind 3 logs and forwards
 * a removal error, and the default forwards a ButtonGutterModel. accept routes through
 * ConsumerDispatch.
 */
package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

class UserSyncConsumer(
    val consumer: MNConsumer<Any?>,
    val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (this.kind) {
            0 -> {
                val userData = value as UserData
                Timber.d("Successfully Synchronized User")
                // The current user is replaced before the success result is sent, so the consumer
                // already sees the new user.
                AppSession.currentUser = User.from(userData)
                MNCallback.safeInvoke(this.consumer, AppSessionResult.success())
            }
            1 -> {
                val error = value as CommandError
                Timber.d("User Fetch Failure! HTTP ${error.status}")
                val result = AppSessionResult.userFetchFailure(error)
                // Codes 200 and 300 both move the session to state 11; any other code, for example
                // 500, falls to the else branch and sets state 1.
                when(result.errorCode) {
                    200 -> {
                        Timber.w("User Token Authorization Failure!")
                        AppSession.changeState(11)
                    }
                    300 -> {
                        Timber.e("Target User Not Found!")
                        AppSession.changeState(11)
                    }
                    else -> {
                        Timber.w("User Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                        AppSession.changeState(1)
                    }
                }

                // By this point the session state has already changed, so the consumer runs after
                // the transition.
                MNCallback.safeInvoke(this.consumer, result)
            }
            2 -> {
                val listData = value as ListData<*>
                // Only the list's items are passed, and accept is called directly rather than
                // through safeInvoke, so an exception escapes acceptThrows.
                this.consumer.accept(listData.items)
            }
            3 -> {
                val error = value as CommandError
                Timber.e(ErrorMessages.appendErrorMessage(error, StringBuilder("Could not remove saved post: ")))
                MNCallback.safeInvoke(this.consumer, error)
            }
            else -> {
                val model = value as ButtonGutterModel
                MNCallback.safeInvoke(this.consumer, model)
            }
        }
    }

    override fun accept(value: Any?) {
        ConsumerDispatch.accept(this, value)
    }
}
