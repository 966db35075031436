/*
 * Success callback for a member fetch: saves the returned data on the profile fragment, logs it,
 * then passes a Person built from it to the given callback.
 */
package app.profile.callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

class FetchMemberConsumer(
    val profile: ProfileFragment,
    val memberId: Long,
    val onInitialFetch: MNConsumer<Person>
) : MNConsumer<MemberData>, Serializable {
    override fun acceptThrows(data: MemberData) {
        // Stored before the callback runs, so later reads of profile.member, such as the
        // more-options dialog, see this data.
        profile.member = data
        Timber.d("Fetched Member $memberId. Populating UI...")
        onInitialFetch.accept(Person.create(data))
    }
}
