/*
 * Receives a callback value and acts on it by the type code fixed at construction: type 0 opens a
 * pair conversation for the member and reports success to the deep link context, while any other
 * type passes the context and the value, cast to CommandError, to ParameterChecker.checkParameter.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNConsumer
import app.drawing.ParameterChecker
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

class DeepLinkConsumer(
    val context: DeepLinkContext,
    val type: Int,
) : MNConsumer<Any?>, Serializable {

    // Type 0 opens a conversation with the received member; any other type handles a command error.
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        when (type) {
            0x0 -> {
                // A value that is not MemberData throws ClassCastException here, so signalSuccess
                // is never reached.
                PairConversationDetailFragment.launchForMember(it as MemberData)
                context.signalSuccess()
            }
            else -> ParameterChecker.checkParameter(context, "\$context", it as CommandError, "it", it)
        }
    }
}
