/*
 * Sign-in screen model variant that keeps all sign-in behavior but hides the create-account link
 * from view.
 */
package com.syrino.android.features.onboarding.screens.authentication.signin

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class SecretSignInFragmentModel(handler: SubscriptionHandler) : SignInFragmentModel(handler) {

    override val createAccountButtonModel: TextModel = TextModel().apply { gone() }
}
