/*
 * Maps network and payment outcomes to callback results and session state changes, with mode
 * choosing how the input is read. Modes 0, 1, 5 and 6 take a CommandError, modes 2 and 3 a
 * ListData, mode 4 LiveViewerData, and any other mode CardData; an input of the wrong type fails
 * its cast. Mode 1 also moves AppSession to a new state based on the error code of the derived
 * result, and only then reports that result.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * Consumer whose body is selected by [mode]; every variant forwards to [callback].
 */
class ResultConsumer2(@JvmField val callback: MNConsumer<Any?>,
                      @JvmField val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatch(this, o)
    }

    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                run {
                    val e = o as CommandError
                    Timber.w("Failed to create a user token from the token credentials!")
                    MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(e, true))
                }
            }
            1 -> {
                run {
                    val e = o as CommandError
                    Timber.d("Network Fetch Failure! HTTP ${e.status}")
                    val result = AppSessionResult.networkFetchFailure(e)
                    // The state change happens before the callback runs, so the callback sees the
                    // updated session state. For example, error code 200 with a user token moves
                    // to state 11 and without one to state 2; code 300 moves to state 10; any
                    // other code moves to state 1.
                    when (result.errorCode) {
                        200 -> if (AppSession.hasUserToken()) {
                            Timber.w("User Token Authorization Failure!")
                            AppSession.changeState(11)
                        } else {
                            Timber.w("Application Token Authorization Failure!")
                            AppSession.changeState(2)
                        }
                        300 -> {
                            Timber.e("Target Network Not Found!")
                            AppSession.changeState(10)
                        }
                        else -> {
                            Timber.w("Network Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                            AppSession.changeState(1)
                        }
                    }
                    MNCallback.safeInvoke(callback, result)
                }
            }
            2 -> run { callback.accept(o as ListData<*>) }
            // Instead of calling the callback here, this passes the list and the callback, cast to
            // a consumer of Int, on to Conversations.
            3 -> Conversations.onConversationsFetched((callback as MNConsumer<Int>), o as ListData<*>)
            4 -> run { callback.accept(o as LiveViewerData) }
            5 -> run {
                DialogUtil.showError(o as CommandError)
                callback.accept(false)
            }
            6 -> {
                run {
                    val e = o as CommandError
                    Timber.d("Could not update payment card: %s", e.message)
                    // The original error is only logged; the callback gets a fresh
                    // CommandError.badResponse instead of e.
                    callback.accept(CommandError.badResponse())
                }
            }
            else -> {
                o as CardData
                // The card data itself is not used; it only triggers a customer data fetch, with
                // callback passed as its consumer.
                PaymentController.fetchCustomerData((callback as MNConsumer<CustomerData?>))
            }
        }
    }
}
