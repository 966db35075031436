/*
 * Maps every onboarding screen constant to the fragment that shows it, so navigation code can hold
 * a plain enum value and build the screen only when needed. createScreenInstance is the single
 * bridge: an exhaustive when on this, with no else, returns a new BaseOnboardingFragment subclass
 * on each call. NONE and EXIT are markers with no fragment and throw IllegalArgumentException, and
 * NETWORK_DISCOVERY throws NotImplementedError, so callers must filter those three before asking
 * for an instance. Adding a constant without a branch here fails compilation rather than failing
 * at run time.
 */
package com.syrino.android.features.onboarding.models.constants

import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.screens.AlertDeleteAccountFragment
import com.syrino.android.features.onboarding.screens.AlertNetworkListSentFragment
import com.syrino.android.features.onboarding.screens.ChooserFragment
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragment
import com.syrino.android.features.onboarding.screens.NetworkListPromptFragment
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment
import com.syrino.android.features.onboarding.screens.NetworkNameFragment
import com.syrino.android.features.onboarding.screens.NetworkSearchFragment
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.PaymentSuccessFragment
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment
import com.syrino.android.features.onboarding.screens.RaiseCurtainFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragment
import com.syrino.android.features.onboarding.screens.ShareLocationFragment
import com.syrino.android.features.onboarding.screens.SignBackInFragment
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragment
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookAuthFragment
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragment
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInAuthFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.screens.start.splash.SplashFragment
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragment
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragment
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragment
import com.syrino.android.features.onboarding.screens.user.questions.AlertPendingApprovalFragment
import com.syrino.android.features.onboarding.screens.user.questions.ScreeningQuestionsFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment

enum class OnboardingScreen {
    /**
     * A marker value with no fragment; createScreenInstance throws for it, so it can stand for no
     * screen in state but must never reach screen creation.
     */
    NONE,
    /**
     * Also a marker rather than a screen; createScreenInstance rejects it along with NONE.
     */
    EXIT,

    // Start Screens
    SPLASH,
    FORGOT_PASSWORD_PROMPT,
    FORGOT_PASSWORD_SENDING,
    NETWORK_LIST_PROMPT,
    NETWORK_LIST_SENDING,

    // Chooser Screens
    CHOOSER,

    // Discovery Screens
    NETWORK_DISCOVERY,  // Not implemented
    NETWORK_SEARCH,

    // Recover Account Screens
    SIGN_BACK_IN,

    // Network Creation Screens
    NETWORK_CATEGORY,
    NETWORK_NAME,

    // Network Sign Up Screens
    SIGN_UP,
    SIGN_IN,

    // Auth Screens
    SSO_AUTH,
    SOCIAL_AUTH_GOOGLE,
    SOCIAL_AUTH_LINKEDIN,
    SOCIAL_AUTH_FACEBOOK,

    // Secondary Screens
    ACCOUNT_MANAGEMENT,
    PROFILE_PHOTO,
    SCREENING_QUESTIONS,
    MEMBERSHIP_STATUS,
    PLAN_SELECTION,
    PAYMENT_CONFIRMATION,
    PAYMENT_SUCCESS,

    // Wallet Screens
    WALLET_SELECTION,
    WALLET_CONFIRMATION,

    // Alerts
    ALERT_FORGOT_PASSWORD_SENT,
    ALERT_NETWORK_LIST,
    ALERT_DELETE_ACCOUNT,
    ALERT_PENDING_APPROVAL,
    
    // Permissions-Related
    SHARE_LOCATION,
    RAISE_CURTAIN;

    /**
     * Calls a constructor on each invocation, so two calls for the same constant give two separate
     * fragments; the star projection lets each screen keep its own type argument.
     */
    fun createScreenInstance(): BaseOnboardingFragment<*> {
        return when (this) {
            // IllegalArgumentException is unchecked, so nothing forces callers to guard against
            // NONE or EXIT; without a guard before the call the exception propagates out of the
            // navigation code.
            NONE, EXIT -> throw IllegalArgumentException("Not a concrete screen type")

            SPLASH              -> SplashFragment()
            CHOOSER             -> ChooserFragment()
            SIGN_BACK_IN        -> SignBackInFragment()
            NETWORK_SEARCH      -> NetworkSearchFragment()
            // NotImplementedError derives from Error, not Exception, so a catch (e: Exception)
            // around this call will not stop it; NETWORK_DISCOVERY must not be routed here.
            NETWORK_DISCOVERY   -> throw NotImplementedError()
            NETWORK_CATEGORY    -> NetworkCategoryFragment()
            NETWORK_NAME        -> NetworkNameFragment()
            SIGN_UP             -> SignUpFragment()
            SIGN_IN             -> SignInFragment()
            SSO_AUTH            -> SSOAuthFragment()
            SOCIAL_AUTH_GOOGLE  -> GoogleAuthFragment()
            SOCIAL_AUTH_LINKEDIN -> LinkedInAuthFragment()
            SOCIAL_AUTH_FACEBOOK -> FacebookAuthFragment()
            ACCOUNT_MANAGEMENT  -> AccountManagementFragment()
            PROFILE_PHOTO       -> ProfilePhotoFragment()
            SCREENING_QUESTIONS -> ScreeningQuestionsFragment()
            MEMBERSHIP_STATUS   -> MembershipStatusFragment()
            PLAN_SELECTION      -> PlanSelectionFragment()
            // The constant name and fragment name differ here: the payment confirmation step is
            // shown by PaymentFragment.
            PAYMENT_CONFIRMATION-> PaymentFragment()
            PAYMENT_SUCCESS     -> PaymentSuccessFragment()
            // Both wallet fragments live in the web3 feature package yet are returned as
            // BaseOnboardingFragment, so they share the onboarding base type.
            WALLET_SELECTION    -> ExternalSelectWalletFragment()
            WALLET_CONFIRMATION -> ExternalWalletConfirmationFragment()

            ALERT_FORGOT_PASSWORD_SENT  -> AlertPasswordSentFragment()
            ALERT_NETWORK_LIST          -> AlertNetworkListSentFragment()
            ALERT_DELETE_ACCOUNT        -> AlertDeleteAccountFragment()
            ALERT_PENDING_APPROVAL      -> AlertPendingApprovalFragment()

            // These four are declared under the start screens but their branches sit here; since
            // each branch matches one exact constant, moving branches around does not change any
            // result.
            FORGOT_PASSWORD_PROMPT      -> ForgotPasswordPromptFragment()
            FORGOT_PASSWORD_SENDING     -> ForgotPasswordSendingFragment()
            NETWORK_LIST_PROMPT         -> NetworkListPromptFragment()
            NETWORK_LIST_SENDING        -> NetworkListSendingFragment()

            SHARE_LOCATION -> ShareLocationFragment()
            RAISE_CURTAIN -> RaiseCurtainFragment()
        }
    }
}
