/*
 * Derives what a reward status view shows from the current user's ambassador levels and referral
 * count. Every property reads User.current() again on each access, so nothing is cached between
 * reads. hasCurrentLevelStatus and hasNextLevelMinimumReferral steer the other getters. When there
 * is no higher next level, progress is 100, referralsToNextLevel is 0 and the max-level string is
 * shown.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class RewardStatusModel : BaseComponentModel<RewardStatusModel>() {
    var size: MNDimen = MNDimen.EMPTY
    var isClickable: Boolean = true

    val currentProgress: Float
        get() {
            // This guard makes the first branch's denominator positive. With the current minimum
            // 5, the next minimum 15 and 8 referrals, that branch gives (8-5)/(15-5)*100 = 30.
            if (!hasNextLevelMinimumReferral) return 100F

            val progress = if (hasCurrentLevelStatus) {
                (referralCount - currentLevel.minimumReferral).toFloat() / (nextLevel.minimumReferral - currentLevel.minimumReferral) * 100F
            } else {
                // With no current level, progress counts from zero: 8 referrals toward a next
                // minimum of 20 gives 40.
                referralCount.toFloat() / nextLevel.minimumReferral * 100F
            }

            // Only the upper bound is capped: 18 referrals against a next minimum of 15 gives 130,
            // which becomes 100.
            return progress.coerceAtMost(100F)
        }

    val levelBadgeIconUrl: String
        get() {
            // A user without a current level sees the badge of the level they are working toward.
            if (!hasCurrentLevelStatus) return nextLevel.imageUrl

            return currentLevel.imageUrl
        }

    val levelColor: MNColor
        get() {
            // An empty level color falls back to grey_3.
            if (currentLevel.backgroundColor.isEmpty()) return MNColor.grey_3

            return currentLevel.backgroundColor
        }

    val referralsText: MNString
        get() {
            if (!hasNextLevelMinimumReferral)
                return MNString.fromStringRes(R.string.ambassador_max_level_reached)

            return MNString.fromPluralStringRes(
                    R.plurals.ambassador_referral_to_next_level_template,
                    referralsToNextLevel,
                    referralsToNextLevel,
                    nextLevel.name
            )
        }

    val referralsToNextLevel: Int
        get() {
            if (!hasNextLevelMinimumReferral) return 0

            // For example, a next minimum of 15 with 8 referrals leaves 7.
            return nextLevel.minimumReferral - referralCount
        }

    private val currentLevel
        get() = User.current().currentAmbassadorLevel

    private val nextLevel
        get() = User.current().nextAmbassadorLevel

    private val referralCount
        get() = User.current().referralCount

    val currentLevelName: String
        get() = currentLevel.name

    val hasCurrentLevelStatus: Boolean
        get() = currentLevel.isEmpty.not()

    /**
     * The next level must exist and have a strictly higher threshold. Equal thresholds are treated
     * as the max level.
     */
    val hasNextLevelMinimumReferral: Boolean
        get() = nextLevel.isEmpty.not() && nextLevel.minimumReferral > currentLevel.minimumReferral

    companion object {
        const val PROGRESS_BAR_ARC_ANGLE = 220F
    }
}
