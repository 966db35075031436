/*
 * Runs one of two asynchronous jobs chosen by mode, casting receiver, owner and payload to the
 * types that job needs. Mode 0 launches a coroutine in the promo card component's lifecycleScope
 * that makes the collection fragment collect flex spaces from a search result. Any other mode
 * reads the argument as a Boolean and, only when it is true, fetches the phone contact list for
 * the invite fragment. Contacts go to the payload consumer, errors to the owner consumer.
 */
package app.listeners8


import com.syrino.android.app.network.CommandError
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.utils.PhoneContactsHandler
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * A serializable [MNConsumer] whose behaviour is selected by [mode].
 *
 * [MNConsumer.accept] is left to the interface's default, which forwards to [acceptThrows].
 */
class TaggedConsumer(
    @JvmField val receiver: Any,
    @JvmField val owner: Any,
    @JvmField val payload: Any,
    @JvmField val mode: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Needed because payload and owner are cast to generic MNConsumer types that cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        when (mode) {
            // The coroutine is bound to the component's lifecycle, so it is cancelled when that
            // lifecycle is destroyed.
            0 -> {
                (receiver as PromoCardComponent).lifecycleScope.launch {
                    (owner as SolmeBexCollectionFragment).collectFlexSpaces(payload as SearchResultData)
                }
            }
            else -> {
                // A false argument does nothing; a null or non-Boolean one throws here.
                if (t as Boolean) {
                    PhoneContactsHandler.fetchContactPhoneList(
                        receiver as InviteFragment,
                        { contacts -> (payload as MNConsumer<Any?>).accept(contacts) },
                        owner as MNConsumer<CommandError>
                    )
                }
            }
        }
    }
}
