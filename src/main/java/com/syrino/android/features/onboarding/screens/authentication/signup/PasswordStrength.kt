/*
 * Limits password-strength values to four string constants, checked at compile time only because
 * retention is SOURCE.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(PasswordStrength.WEAK, PasswordStrength.GOOD, PasswordStrength.STRONG, PasswordStrength.INVALID)
annotation class PasswordStrength
{
    companion object
    {
        const val WEAK    = "weak"
        const val GOOD    = "good"
        const val STRONG  = "strong"
        const val INVALID = "invalid"

        // Only GOOD and STRONG pass; WEAK, INVALID or any other string returns false.
        fun isSufficientStrength(@PasswordStrength status: String): Boolean
        {
            return status == GOOD || status == STRONG
        }
    }
}
