package com.syrino.android.features.onboarding.models.constants

/**
 * This defines the possible different states of the steps during the Membership Status process.
 *
 * Event handling/callbacks are not assigned here.
 */
enum class MembershipStatusStepState {
    NOT_STARTED,
    INCOMPLETE_ACTIVE,
    TROUBLE,
    COMPLETE,
    COMPLETE_ACTIVE;

    /**
     * Only NOT_STARTED counts as not started; every other state, TROUBLE included, has started.
     */
    val hasStarted: Boolean
        get() = when (this) {
            NOT_STARTED -> false
            COMPLETE, INCOMPLETE_ACTIVE, TROUBLE, COMPLETE_ACTIVE -> true
        }

    /**
     * COMPLETE is finished but not active, while COMPLETE_ACTIVE is both complete and active.
     */
    val isActive: Boolean
        get() = when (this) {
            NOT_STARTED, COMPLETE -> false
            INCOMPLETE_ACTIVE, TROUBLE, COMPLETE_ACTIVE -> true
        }

    val isComplete: Boolean
        get() = when (this) {
            NOT_STARTED, INCOMPLETE_ACTIVE, TROUBLE -> false
            COMPLETE, COMPLETE_ACTIVE -> true
        }

    /**
     * TROUBLE is the only error state, so isError never overlaps isComplete.
     */
    val isError: Boolean
        get() = when (this) {
            NOT_STARTED, COMPLETE, INCOMPLETE_ACTIVE, COMPLETE_ACTIVE -> false
            TROUBLE -> true
        }
}
