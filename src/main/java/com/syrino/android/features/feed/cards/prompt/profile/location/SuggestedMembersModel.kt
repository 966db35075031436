/*
 * Pages member avatars forward only: there is never a previous page, and clearing resets hasNext
 * to true so the next load fetches again. The first and last lookups fall back to the given avatar
 * when the list is empty.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The avatars of members near the member's location, shown once the prompt is complete; a single page that the card fetches.
 */
abstract class SuggestedMembersModel : LegacyListIndexablePageableModel<Avatar>()
{
  override val loadStrategy: Int = 2
  override val hasPrevious: Boolean get() = false
  override var hasNext: Boolean = true

  override fun clear()
  {
    super.clear()
    hasNext = true
  }

  override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
  {
    // Reports 0 at once without any network call, so a previous-page request completes with
    // nothing added.
    MNCallback.safeInvoke(onSuccess, 0)
  }

  override fun firstOrElse(fallback: Avatar): Avatar = items.firstOrNull() ?: fallback

  override fun lastOrElse(fallback: Avatar): Avatar = items.lastOrNull() ?: fallback
}
