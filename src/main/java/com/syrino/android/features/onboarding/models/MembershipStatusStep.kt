/*
 * Describes one row of the membership status checklist as an immutable title, a state and an
 * optional tap action. The companion factories each pair a fixed string resource with the state
 * the caller passes in. Only createRejoinNetwork takes an action, so among factory-made steps it
 * is the only one whose hasAction is true and whose execute does anything. Steps built straight
 * through the constructor may carry an action too.
 */
package com.syrino.android.features.onboarding.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.models.constants.MembershipStatusStepState
import java.io.Serializable

/**
 * One step of the membership status checklist: its title, how far it has got and, for steps the
 * member can act on, what tapping it does.
 */
class MembershipStatusStep(
  val title: MNString,
  val state: MembershipStatusStepState,
  private val action: MNAction? = null
) : Serializable
{
  // Tells the view whether the row can be tapped, without exposing the private action itself.
  val hasAction: Boolean get() = action != null

  fun execute()
  {
    // With no action this is a no-op, so calling execute on a plain step is harmless.
    action?.run()
  }

  companion object
  {
    // JvmStatic lets Java callers write MembershipStatusStep.createEditAccount(state) without
    // going through Companion.
    @JvmStatic
    fun createEditAccount(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.create_account), state)

    @JvmStatic
    fun createEditAnswers(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.submit_answers), state)

    @JvmStatic
    fun createContinueQuestions(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.continue_questions), state)

    @JvmStatic
    fun createApprovalPending(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.pending_approval), state)

    @JvmStatic
    fun createApproved(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.enter_network), state)

    @JvmStatic
    fun createRequestDeclined(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.request_access), state)

    @JvmStatic
    fun createUnableToJoin(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.something_went_wrong), state)

    // Unlike the other factories, this one requires an action, because the member can act on this
    // row by tapping it.
    @JvmStatic
    fun createRejoinNetwork(state: MembershipStatusStepState, action: MNAction) =
      MembershipStatusStep(MNString.fromStringRes(R.string.rejoin_network), state, action)

    @JvmStatic
    fun createRemovedFromNetwork(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.speaker_invite_removed), state)

    @JvmStatic
    fun createChoosePlan(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.choose_plan), state)

    @JvmStatic
    fun createConfirmPayment(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.confirm_purchase), state)

    @JvmStatic
    fun createViewPlansOnWeb(state: MembershipStatusStepState) =
      MembershipStatusStep(MNString.fromStringRes(R.string.plans_and_purchases), state)
  }
}
