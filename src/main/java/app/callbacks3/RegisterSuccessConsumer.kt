package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Hands a newly registered user and the token issued with it to the new-user step (kind 0). */
class RegisterSuccessConsumer(@JvmField val onUserCreated: MNBiConsumer<String, UserData>, @JvmField val kind: Int) : MNConsumer<UserData>, Serializable {
    override fun accept(value: UserData) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: UserData) {
        onUserCreated.accept(value.newUserToken, value)
    }
}
