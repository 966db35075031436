/*
 * Names the onboarding strategy and screen where a navigation step went wrong, as an
 * implementation error with a message like "[S][X]: text".
 */
package com.syrino.android.features.onboarding.models.exceptions

import com.syrino.android.app.exceptions.MNImplementationException
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy

class OnboardingNavigationException(strategy: OnboardingStrategy, screen: OnboardingScreen, message: String) : MNImplementationException("[$strategy][$screen]: $message")
