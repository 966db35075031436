/*
 * Derives ambassador summary values from the current user on every read, so nothing is cached and
 * each getter reflects User.current() at the time it is called.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class AmbassadorSummaryModel : BaseComponentModel<AmbassadorSummaryModel>() {

    private fun getNextAmbassadorLevel(): AmbassadorLevel {
        // Called more than once per getter, so the user is read again each time.
        return User.current().nextAmbassadorLevel
    }

    /**
     * An empty next level yields an empty string instead of its name.
     */
    val nextLevelName: String
        get() = iff(getNextAmbassadorLevel().isEmpty.not(), getNextAmbassadorLevel().name, String.empty())

    val referralCount: Int
        get() = User.current().referralCount

    /**
     * With a minimum of 10 and 7 referrals this gives 3; an empty next level gives 0.
     */
    val referralsToNextLevel: Int
        get() = iff(
            getNextAmbassadorLevel().isEmpty.not(), getNextAmbassadorLevel().minimumReferral - referralCount, 0
        )
}
