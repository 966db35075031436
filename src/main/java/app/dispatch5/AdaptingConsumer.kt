/*
 * Adapts one incoming value for a wrapped consumer, with the integer `kind` choosing which of six
 * conversions or side effects to apply. Each branch casts the value to the type that branch
 * expects. It then logs, shows an error dialog or filters, and passes a result on to `consumer`.
 * `acceptThrows` holds all of the branch logic. `accept` only hands this instance and the value to
 * `ConsumerDispatch.acceptSafely`.
 */
package app.dispatch5


import com.syrino.android.extensions.removeAllSpaces
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages as ErrorText
import timber.log.Timber
import java.io.Serializable

/**
 * `kind` must match the runtime type of the values passed in, because a mismatch fails at the
 * cast; any value other than 0 to 4 falls to the final branch.
 */
class AdaptingConsumer(val consumer: MNConsumer<Any?>, val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            // The error is logged with a prefix and the deep-link state is moved before the
            // wrapped consumer receives the endpoint-error result.
            0 -> {
                val error = value as CommandError
                Timber.e(ErrorText.appendMessage(error, TextBuilder.create("Deep Link Endpoint Failed: ")))
                DeepLinkManager.transitionState(1)
                MNCallback.safeInvoke(consumer, DeepLinkResult.endpointError(error))
            }
            1 -> consumer.accept(
                    BugAttachment.createTextFile("DB_Logs.txt", (value as String)))
            2 -> {
                // Keep only the first contact for each phone number (spaces ignored), then sort
                val uniqueContacts = (value as List<ContactBody>).distinctBy { it.phone.removeAllSpaces() }
                // `sortedBy` is stable, so contacts with equal names keep their filtered order;
                // the result is copied into a new `ArrayList` for the consumer.
                consumer.accept(ArrayList(uniqueContacts.sortedBy { it.name }))
            }
            3 -> {
                val error = value as CommandError
                Timber.d("Could not fetch tax data: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }
            // Unlike kinds 0 and 3, this shows a dialog first and then calls `accept` directly
            // instead of going through `MNCallback.safeInvoke`.
            4 -> {
                val error = value as CommandError
                DialogUtil.showError(error)
                consumer.accept(error)
            }
            else -> MNCallback.safeInvoke(consumer, value as AvatarGutterModel)
        }
    }

    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value)
}
