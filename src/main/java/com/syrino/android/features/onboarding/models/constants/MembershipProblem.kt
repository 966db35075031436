/*
 * Lists eleven membership problem values as a plain enum with no properties or behaviour.
 */
package com.syrino.android.features.onboarding.models.constants

enum class MembershipProblem {
    NONE,
    UNKNOWN,
    REJOIN,
    REMOVED,
    BANNED,
    PAYMENT_LAPSED,
    PAYMENT_PENDING,
    REQUEST_CHECK,
    REQUEST_UNANSWERED,
    REQUEST_PENDING,
    REQUEST_DENIED,
}
