package com.syrino.android.features.onboarding.models

import app.callbacks3.MembershipCheckConsumer
import app.callbacks3.MultiplexedConsumer
import app.handlers2.TripleDispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.models.constants.MembershipProblem
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/**
 * Why the signed-in user cannot use the current network, if anything: worked out from the user's
 * membership, payment and, for private networks, the access request.
 */
class MembershipStatus : Serializable
{
  var problem: MembershipProblem = MembershipProblem.NONE

  var requestAccessStatus: RequestAccessStatusData = RequestAccessStatusData()

  /**
   * The reason the network gave when it declined the access request.
   */
  val problemDescription: String
    get() = requestAccessStatus.rejectionReason

  val hasCriticalProblem: Boolean
    get() = problem != MembershipProblem.NONE

  fun recomputeProblem()
  {
    val user = User.current()
    val network = Network.current()

    problem = when
    {
      user.isBanned() -> MembershipProblem.BANNED
      user.isRemoved() ->
        if (network.isPrivate || network.isSecret || network.isPaid) MembershipProblem.REMOVED
        else MembershipProblem.REJOIN
      user.isMember() -> when
      {
        user.needsPaymentAuthorization() -> MembershipProblem.PAYMENT_PENDING
        user.needsToPay -> MembershipProblem.PAYMENT_LAPSED
        else -> MembershipProblem.NONE
      }
      network.isPaid -> MembershipProblem.PAYMENT_PENDING
      requestAccessStatus.isEmpty() ->
        if (network.isPrivate) MembershipProblem.REQUEST_UNANSWERED else MembershipProblem.REQUEST_CHECK
      else -> when (requestAccessStatus.status)
      {
        "pending" -> MembershipProblem.REQUEST_PENDING
        "rejected" -> MembershipProblem.REQUEST_DENIED
        "approved" -> MembershipProblem.REQUEST_CHECK
        else -> MembershipProblem.UNKNOWN
      }
    }
    Timber.d("Membership Problem: $problem")
  }

  /**
   * Hands the computed problem to onSuccess. A non-member of a private network has its access
   * request fetched first; a missing request counts as unanswered questions.
   */
  fun validate(handler: SubscriptionHandler, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>)
  {
    val user = User.current()
    if (!user.isMember() && !user.isRemoved() && Network.current().isPrivate)
    {
      NetworkPresenter.fetchRequestAccessStatus(
        handler,
        MultiplexedConsumer(this, onSuccess, 8) as MNConsumer<RequestAccessStatusData>,
        TripleDispatchConsumer(this, onSuccess, onError, 1) as MNConsumer<CommandError>
      )
      return
    }

    requestAccessStatus = RequestAccessStatusData()
    recomputeProblem()
    onSuccess.accept(problem)
  }

  /**
   * Runs onValid when the user has no membership problem. Otherwise runs onInvalid and opens the
   * membership status screen; with refreshUser the session is refreshed before checking.
   */
  fun diagnose(handler: SubscriptionHandler, refreshUser: Boolean, onValid: MNAction, onInvalid: MNAction)
  {
    val onValidity = MNConsumer<Any> { isValid -> if (isValid as Boolean) onValid.run() else onInvalid.run() }
    val onChecked = MembershipCheckConsumer(onValidity, 0)
    val onError = app.callbacks3.SpaceFetchConsumer(onValidity as MNConsumer<Any?>, 0)

    if (refreshUser)
      AppSession.refresh(handler, false, MNConsumer { validate(handler, onChecked as MNConsumer<Any?>, onError) })
    else
      validate(handler, onChecked as MNConsumer<Any?>, onError)
  }
}
