/*
 * Serializable two-argument callback whose kind selects one of three jobs. Kind 0 refreshes the
 * current Network, with the target as subscription handler, the first value as success action and
 * the second as failure consumer. Kind 1 ignores both values and tells the account management
 * model that input changed. Any other kind sets the target user's first name from the second
 * value, ignoring the first.
 */
package app.callbacks3


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class SwitchBiConsumer2(
    val target: Any,
    val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(first: Any?, second: Any?) {
        when(this.kind) {
            0 -> {
                val handler = this.target as SubscriptionHandler
                val onNext = first as MNAction
                val onFail = second as MNConsumer<String>

                val space = Network.current()

                space.refresh(handler, onNext, (onFail as MNConsumer<CommandError>))
            }
            1 -> {
                val model = this.target as AccountManagementFragmentModel
                model.onInputChanged()
            }
            else -> {
                val user = this.target as User
                val firstName = second as String
                // The second value must be a non-null String; null or another type fails the cast
                // before the name is set.
                user.setFirstName(firstName)
            }
        }

    }
}
