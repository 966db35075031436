/*
 * Declares an empty class with no members or behaviour.
 */
package com.syrino.android.features.onboarding.models

class OnboardingUser
{
}
