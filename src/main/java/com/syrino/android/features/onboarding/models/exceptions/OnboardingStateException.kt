/*
 * Names the onboarding strategy and screen whose state broke a rule, as an implementation error
 * with a message like "[S][X]: text".
 */
package com.syrino.android.features.onboarding.models.exceptions

import com.syrino.android.app.exceptions.MNImplementationException
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy

class OnboardingStateException(strategy: OnboardingStrategy, screen: OnboardingScreen, message: String) : MNImplementationException("[$strategy][$screen]: $message")
