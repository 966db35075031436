/*
 * Removes a deleted post's card from the feed and, for event posts, refreshes event state for the
 * owning space. Implementing () -> Unit lets it be passed as a plain block, as
 * AppUtil.runOnUiThread receives it.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository
import app.events3.TopEventFailureCallback
import app.events3.TopEventSuccessCallback
import events.checkForLiveEvents

class PostRemovalAction(
  private val data: FeedUpdateData,
  private val postType: String?,
  private val spaceId: Long
) : () -> Unit
{
  override fun invoke()
  {
    Feed.removeCardByPostId(data.postId)
    // Both event and event_page posts take this path; when the space is held locally and valid,
    // its event feature rechecks live events directly.
    if (postType == "event" || postType == "event_page")
    {
      val newNetwork = OwnableSpace.get(spaceId)
      if (newNetwork.isValid)
        newNetwork.eventFeature.checkForLiveEvents()
      // Space not available locally: fetch its top upcoming event or recheck live events instead.
      else if (IndicatorsRepository.shouldThrottleNetworkEventsFetch(false))
        // Reached only when shouldThrottleNetworkEventsFetch(false) returns true; the success and
        // failure callbacks both receive the spaceId.
        NetworkPresenter
          .getSpaceTopUpcomingEvent(
            MBApplication.mainActivity,
            spaceId,
            TopEventSuccessCallback(spaceId),
            TopEventFailureCallback(spaceId)
          )
      else
        IndicatorsRepository.checkForLiveEvents(false)
    }
  }
}
