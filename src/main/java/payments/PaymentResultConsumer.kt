/*
 * The untyped handler, onError and input are cast differently per mode. Mode 0 wraps the response
 * in a HandlePaymentResponseAction. When onboarding has a navigation strategy, that action runs
 * only after customer data is fetched, with both outcomes going through SuccessHandler and
 * ErrorHandler. Other modes treat handler as a pageable model, onError as its adapter and the
 * input as an Int index.
 */
package payments


import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.HandlePaymentResponseAction
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.MBFragment
import handlers.ErrorHandler
import presenters.SuccessHandler
import java.io.Serializable

/**
 * Mode 0 handles a payment response; any other mode resets a pageable model and refreshes its adapter.
 */
internal class PaymentResultConsumer(
    private val handler: Any,
    private val onPurchaseSuccess: MNAction,
    private val onError: Any,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        when (mode) {
            0 -> {
                val fragment = handler as MBFragment
                val paymentResponseData = it as PaymentResponseData
                // The action is built once, so the direct path and the deferred path run the same
                // response handling.
                val action = HandlePaymentResponseAction(
                    fragment,
                    paymentResponseData,
                    onPurchaseSuccess,
                    onError as MNConsumer<Any?>
                )
                if (Onboarding.navigator.hasStrategy()) {
                    NetworkPresenter.getCustomerData(
                        fragment,
                        (SuccessHandler(action, 15) as MNConsumer<CustomerData?>),
                        (ErrorHandler(action, 12) as MNConsumer<CommandError>)
                    )
                } else {
                    action.invoke()
                }
            }
            else -> {
                val model = handler as IndexablePageableModel<*>
                val adapter = onError as ComponentAdapter<*>
                val index = it as Int
                // The model is cleared before onPurchaseSuccess runs, so that callback sees an
                // empty model.
                model.clear()
                MNCallback.safeInvoke(onPurchaseSuccess)
                val consumer = adapter.postFetchSuccessHandler
                // A post-fetch handler that returns true for the index skips the full refresh; a
                // missing handler or any other result, including null, falls back to
                // notifyDataSetChanged.
                if (consumer == null || consumer.accept(index) != true) {
                    adapter.notifyDataSetChanged()
                }
                // Both loading flags are reset last, whichever refresh path was taken.
                adapter.isFetchingNext = false
                adapter.isForceRefreshing = false
            }
        }
    }
}
