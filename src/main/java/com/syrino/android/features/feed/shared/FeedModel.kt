package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * State of a feed list: the feed instance it pages through, the screen hosting it, the header and
 * footer above and below the cards, and what is shown while it is empty.
 */
class FeedModel : BaseComponentModel<FeedModel>()
{
  var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    private set

  var feedInstance: FeedInstance = FeedInstance.empty()
    private set

  val feedHeader = ContainerComponent(ContainerModel())
  val feedFooter = ContainerComponent(ContainerModel())

  var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
  var emptyStateAlignment: Int = 1

  /** Runs before a pull-to-refresh reloads the cards; it must call the action it is given. */
  var onHardRefreshListener: ((MNAction) -> Unit)? = null

  /** Hears how far, in percent, the list has scrolled from its top. */
  var onScrollListener: ((Int) -> Unit)? = null

  fun setFeedHost(host: FeedScreenHost): FeedModel = apply { feedHost = host }

  fun setFeedModel(instance: FeedInstance): FeedModel = apply { feedInstance = instance }

  fun setEmptyStateComponent(component: BaseComponent<*, *>): FeedModel = apply { emptyStateComponent = component }

  fun signalHardRefresh(onComplete: MNAction)
  {
    val listener = onHardRefreshListener
    if (listener != null) listener(onComplete) else onComplete.run()
  }

  fun signalOnScrolledFromTop(percent: Int)
  {
    onScrollListener?.invoke(percent)
  }
}
