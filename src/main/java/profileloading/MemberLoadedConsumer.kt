package profileloading


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

/**
 * Another member's profile was fetched: the data is stored on the fragment first, then
 * [onSuccess] binds it to the screen.
 */
class MemberLoadedConsumer(
    @JvmField val profile: ProfileFragment,
    @JvmField val memberId: Long,
    @JvmField val onSuccess: () -> Unit
) : MNConsumer<MemberData>, Serializable {

    override fun acceptThrows(data: MemberData) {
        profile.member = data
        Timber.d("Fetched Member $memberId. Populating UI...")
        onSuccess()
    }
}
