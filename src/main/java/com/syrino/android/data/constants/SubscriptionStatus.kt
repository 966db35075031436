/*
 * Subscription status strings as constants, with a lookup that maps a status to a display string
 * resource. Both past due values share one label, and any unmatched status, EMPTY included, gets
 * the unknown label.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
annotation class SubscriptionStatus
{
  companion object
  {
    const val ACTIVE = "active"
    const val TRIALING = "trialing"
    const val PAST_DUE = "past_due"
    const val PAST_DUE_INCOMPLETE = "past_due_incomplete"
    const val CANCELED = "canceled"
    const val PAID = "paid"

    const val EMPTY = ""

    fun getDisplayString(status: String): MNString
    {
      @StringRes val id = when(status)
      {
        ACTIVE -> R.string.subscription_status_active
        TRIALING -> R.string.subscription_status_trialing
        CANCELED -> R.string.subscription_status_canceled
        // Incomplete past due payments are shown the same as plain past due.
        PAST_DUE, PAST_DUE_INCOMPLETE -> R.string.subscription_status_past_due
        PAID -> R.string.subscription_status_paid
        else -> R.string.subscription_status_unknown
      }

      return MNString.fromStringRes(id)
    }
  }
}
