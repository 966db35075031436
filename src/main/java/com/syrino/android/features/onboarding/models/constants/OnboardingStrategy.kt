/*
 * Names every onboarding strategy, sorts the names into prime, sign-in and sign-up groups, and
 * converts between a name and a live BaseStrategy object in both directions.
 * createStrategyInstance builds a new strategy for a constant; the companion's getEnumeratedType
 * goes back from an object by type checks. The round trip is not one to one:
 * PointOfNoReturnStrategy maps back to ABORT, which then builds an AbortStrategy, and NoOpStrategy
 * reaches NONE only through the fallback branch. Every classifier and the factory are exhaustive
 * whens with no else, so a new constant must be placed in each of them before the code compiles.
 */
package com.syrino.android.features.onboarding.models.constants

import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.features.onboarding.strategy.NoOpStrategy
import com.syrino.android.features.onboarding.strategy.bypass.FacebookAuthStrategy
import com.syrino.android.features.onboarding.strategy.bypass.GoogleAuthStrategy
import com.syrino.android.features.onboarding.strategy.bypass.LinkedInAuthStrategy
import com.syrino.android.features.onboarding.strategy.bypass.QuestionsStrategy
import com.syrino.android.features.onboarding.strategy.circular.AccountManagementStrategy
import com.syrino.android.features.onboarding.strategy.circular.RequestNetworksStrategy
import com.syrino.android.features.onboarding.strategy.exit.AbortStrategy
import com.syrino.android.features.onboarding.strategy.exit.PointOfNoReturnStrategy
import com.syrino.android.features.onboarding.strategy.prime.CreateNetworkStrategy
import com.syrino.android.features.onboarding.strategy.prime.PaidSignUpStrategy
import com.syrino.android.features.onboarding.strategy.prime.PrivateSignUpStrategy
import com.syrino.android.features.onboarding.strategy.prime.PublicSignUpStrategy
import com.syrino.android.features.onboarding.strategy.prime.SSOAuthorizeStrategy
import com.syrino.android.features.onboarding.strategy.prime.SecretSignInStrategy
import com.syrino.android.features.onboarding.strategy.prime.SecretSignUpStrategy
import com.syrino.android.features.onboarding.strategy.prime.SignInStrategy
import com.syrino.android.features.onboarding.strategy.routing.NetworkSignInStrategy
import com.syrino.android.features.onboarding.strategy.routing.NetworkSignUpStrategy
import com.syrino.android.features.onboarding.strategy.start.LaunchMultiTenantStrategy
import com.syrino.android.features.onboarding.strategy.start.LaunchSingleTenantStrategy
import com.syrino.android.features.onboarding.strategy.start.ReLaunchMultiTenantStrategy
import com.syrino.android.features.onboarding.strategy.subprime.CompletionStrategy
import com.syrino.android.features.onboarding.strategy.subprime.DeleteAccountStrategy
import com.syrino.android.features.onboarding.strategy.subprime.ForgotPasswordStrategy
import com.syrino.android.features.onboarding.strategy.subprime.MembershipStatusStrategy
import com.syrino.android.features.onboarding.strategy.subprime.PaymentRecoveryStrategy

/**
 * The 26 constants are grouped by comment; only the start and builder groups count as prime, and
 * every other group, NONE and ABORT included, is sub-prime.
 */
enum class OnboardingStrategy {
    NONE,
    ABORT,

    // Start Strategies
    LAUNCH_SINGLE_TENANT,
    LAUNCH_MULTI_TENANT,
    RELAUNCH_MULTI_TENANT,

    // Builder Strategies
    CREATE_NETWORK,
    SIGN_IN,
    SECRET_SIGN_IN,
    PUBLIC_SIGN_UP,
    PRIVATE_SIGN_UP,
    SECRET_SIGN_UP,
    PAID_SIGN_UP,
    SSO_AUTHORIZE,

    // Sub-Strategies
    MEMBERSHIP_STATUS,
    COMPLETION,

    // Miscellaneous/Interruption Strategies
    DELETE_ACCOUNT,
    FORGOT_PASSWORD,
    PAYMENT_RECOVERY,
    ACCOUNT_MANAGEMENT,
    REQUEST_NETWORKS,

    // Bypass/Auth Strategies
    GOOGLE_AUTH,
    LINKEDIN_AUTH,
    FACEBOOK_AUTH,
    QUESTIONS,

    /**
     * The two network routing strategies fall in none of the three groups: isPrimeStrategy,
     * isSignInStrategy and isSignUpStrategy all return false for them.
     */
    NETWORK_SIGN_IN,
    NETWORK_SIGN_UP;

    /**
     * @return Whether this is a prime strategy rather than a sub-prime one.
     */
    fun isPrimeStrategy() =
        when (this) {
            // Abort
            NONE, ABORT,

            // Sub-Prime
            MEMBERSHIP_STATUS, COMPLETION,
            DELETE_ACCOUNT, FORGOT_PASSWORD, PAYMENT_RECOVERY, ACCOUNT_MANAGEMENT, REQUEST_NETWORKS,
            GOOGLE_AUTH, LINKEDIN_AUTH, FACEBOOK_AUTH, QUESTIONS,

            NETWORK_SIGN_IN, NETWORK_SIGN_UP -> false

            // Prime means the 3 start plus the 8 builder strategies, 11 of the 26; for example
            // SSO_AUTHORIZE is prime and also counts as sign-in, while LAUNCH_MULTI_TENANT is
            // prime but neither sign-in nor sign-up. The 8 builder constants split into 3 sign-in
            // and 5 sign-up, with CREATE_NETWORK on the sign-up side.
            LAUNCH_SINGLE_TENANT, LAUNCH_MULTI_TENANT, RELAUNCH_MULTI_TENANT,
            CREATE_NETWORK, SIGN_IN, SECRET_SIGN_IN,
            PUBLIC_SIGN_UP, PRIVATE_SIGN_UP, SECRET_SIGN_UP, PAID_SIGN_UP,
            SSO_AUTHORIZE -> true
        }

    /**
     * Whether this strategy is one of the sign-in builder strategies.
     */
    fun isSignInStrategy() =
        when (this) {
            // Abort
            NONE, ABORT,

            // Start
            LAUNCH_SINGLE_TENANT, LAUNCH_MULTI_TENANT, RELAUNCH_MULTI_TENANT,

            // Builder - Sign-Up
            CREATE_NETWORK, PUBLIC_SIGN_UP, PRIVATE_SIGN_UP, SECRET_SIGN_UP, PAID_SIGN_UP,

            // Sub-Prime
            MEMBERSHIP_STATUS, COMPLETION,
            DELETE_ACCOUNT, FORGOT_PASSWORD, PAYMENT_RECOVERY, ACCOUNT_MANAGEMENT, REQUEST_NETWORKS,
            GOOGLE_AUTH, LINKEDIN_AUTH, FACEBOOK_AUTH, QUESTIONS,

            NETWORK_SIGN_IN, NETWORK_SIGN_UP -> false

            // Builder - Sign-In
            SECRET_SIGN_IN, SIGN_IN, SSO_AUTHORIZE -> true
        }

    /**
     * Whether this strategy is one of the sign-up builder strategies (network creation included).
     */
    fun isSignUpStrategy() =
        when (this) {
            // Abort
            NONE, ABORT,

            // Start
            LAUNCH_SINGLE_TENANT, LAUNCH_MULTI_TENANT, RELAUNCH_MULTI_TENANT,

            // Builder - Sign-In
            SECRET_SIGN_IN, SIGN_IN, SSO_AUTHORIZE,

            // Sub-Prime
            MEMBERSHIP_STATUS, COMPLETION,
            DELETE_ACCOUNT, FORGOT_PASSWORD, PAYMENT_RECOVERY, ACCOUNT_MANAGEMENT, REQUEST_NETWORKS,
            GOOGLE_AUTH, LINKEDIN_AUTH, FACEBOOK_AUTH, QUESTIONS,

            NETWORK_SIGN_IN, NETWORK_SIGN_UP -> false

            // Builder - Sign-Up
            CREATE_NETWORK, PUBLIC_SIGN_UP, PRIVATE_SIGN_UP, SECRET_SIGN_UP, PAID_SIGN_UP -> true
        }

    /**
     * Calls a constructor on each invocation, so each call yields a separate object. NONE still
     * yields an object, a NoOpStrategy, instead of throwing as OnboardingScreen does for its
     * markers.
     */
    fun createStrategyInstance(): BaseStrategy {
        return when (this) {
            NONE -> NoOpStrategy()
            // PointOfNoReturnStrategy is never created here even though getEnumeratedType maps it
            // to ABORT, so ABORT always rebuilds as AbortStrategy.
            ABORT -> AbortStrategy()

            // Start Strategies
            LAUNCH_SINGLE_TENANT -> LaunchSingleTenantStrategy()
            LAUNCH_MULTI_TENANT -> LaunchMultiTenantStrategy()
            RELAUNCH_MULTI_TENANT -> ReLaunchMultiTenantStrategy()

            // Builder Strategies
            CREATE_NETWORK -> CreateNetworkStrategy()
            // Here SECRET_SIGN_IN precedes SIGN_IN while the enum lists them the other way; order
            // in this when does not matter since each branch matches one constant.
            SECRET_SIGN_IN -> SecretSignInStrategy()
            SIGN_IN -> SignInStrategy()
            PUBLIC_SIGN_UP -> PublicSignUpStrategy()
            PRIVATE_SIGN_UP -> PrivateSignUpStrategy()
            SECRET_SIGN_UP -> SecretSignUpStrategy()
            PAID_SIGN_UP -> PaidSignUpStrategy()
            SSO_AUTHORIZE -> SSOAuthorizeStrategy()

            // Sub-Prime Strategies
            MEMBERSHIP_STATUS -> MembershipStatusStrategy()
            COMPLETION -> CompletionStrategy()
            DELETE_ACCOUNT -> DeleteAccountStrategy()
            FORGOT_PASSWORD -> ForgotPasswordStrategy()
            PAYMENT_RECOVERY -> PaymentRecoveryStrategy()
            ACCOUNT_MANAGEMENT -> AccountManagementStrategy()
            REQUEST_NETWORKS -> RequestNetworksStrategy()

            // Bypass Strategies
            GOOGLE_AUTH -> GoogleAuthStrategy()
            LINKEDIN_AUTH -> LinkedInAuthStrategy()
            FACEBOOK_AUTH -> FacebookAuthStrategy()
            QUESTIONS -> QuestionsStrategy()

            NETWORK_SIGN_IN -> NetworkSignInStrategy()
            NETWORK_SIGN_UP -> NetworkSignUpStrategy()
        }
    }

    companion object {
        /**
         * The first true branch wins, and each is check also matches subclasses, so if one listed
         * class extends another, the check placed earlier decides the result; a new subclass check
         * belongs above its parent's.
         */
        fun getEnumeratedType(strategyInstance: BaseStrategy): OnboardingStrategy {
            return when {
                // Abort
                strategyInstance is AbortStrategy
                        || strategyInstance is PointOfNoReturnStrategy -> ABORT

                // Start Strategies
                strategyInstance is LaunchSingleTenantStrategy -> LAUNCH_SINGLE_TENANT
                strategyInstance is LaunchMultiTenantStrategy -> LAUNCH_MULTI_TENANT
                strategyInstance is ReLaunchMultiTenantStrategy -> RELAUNCH_MULTI_TENANT

                // Builder Strategies
                strategyInstance is CreateNetworkStrategy -> CREATE_NETWORK
                // Builder Strategies - Sign-In
                strategyInstance is SignInStrategy -> SIGN_IN
                // Example: a SecretSignInStrategy object is caught above only if it is also one of
                // those earlier types; otherwise it lands here and yields SECRET_SIGN_IN, which
                // createStrategyInstance turns back into a SecretSignInStrategy.
                strategyInstance is SecretSignInStrategy -> SECRET_SIGN_IN

                // Builder Strategies - Sign-Up
                strategyInstance is PublicSignUpStrategy -> PUBLIC_SIGN_UP
                strategyInstance is PrivateSignUpStrategy -> PRIVATE_SIGN_UP
                strategyInstance is SecretSignUpStrategy -> SECRET_SIGN_UP
                strategyInstance is PaidSignUpStrategy -> PAID_SIGN_UP
                // SSO_AUTHORIZE is checked under the sign-up heading, but isSignInStrategy, not
                // isSignUpStrategy, is the classifier that returns true for it.
                strategyInstance is SSOAuthorizeStrategy -> SSO_AUTHORIZE

                // Sub-Prime Strategies
                strategyInstance is MembershipStatusStrategy -> MEMBERSHIP_STATUS
                strategyInstance is CompletionStrategy -> COMPLETION
                strategyInstance is DeleteAccountStrategy -> DELETE_ACCOUNT
                strategyInstance is ForgotPasswordStrategy -> FORGOT_PASSWORD
                strategyInstance is PaymentRecoveryStrategy -> PAYMENT_RECOVERY
                strategyInstance is AccountManagementStrategy -> ACCOUNT_MANAGEMENT
                strategyInstance is RequestNetworksStrategy -> REQUEST_NETWORKS

                // Bypass/Auth Strategies
                strategyInstance is GoogleAuthStrategy -> GOOGLE_AUTH
                strategyInstance is LinkedInAuthStrategy -> LINKEDIN_AUTH
                strategyInstance is FacebookAuthStrategy -> FACEBOOK_AUTH
                strategyInstance is QuestionsStrategy -> QUESTIONS

                // After these two checks, any other type, NoOpStrategy included, reaches the else
                // branch and yields NONE, so an unknown strategy is reported as NONE rather than
                // raising an error.
                strategyInstance is NetworkSignInStrategy -> NETWORK_SIGN_IN
                strategyInstance is NetworkSignUpStrategy -> NETWORK_SIGN_UP

                else -> NONE
            }
        }
    }
}
