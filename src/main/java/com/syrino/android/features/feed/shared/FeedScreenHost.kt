package com.syrino.android.features.feed.shared

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

/**
 * The screen that hosts feed cards (a feed or a post's detail): cards reach its title, background,
 * scrolling and result handling through it.
 */
interface FeedScreenHost
{
  val hostTitle: TitleModel

  /** Where the cards are shown (see FeedContext); feeds by default. */
  val hostContext: Int
    get() = FeedContext.FEED

  fun refreshHostTitle() {}

  fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) {}

  fun setHostBackgroundImage(url: String) {}

  fun setHostBackgroundColor(color: Int) {}

  fun refreshBranding(onComplete: MNAction) = onComplete.run()

  /** Whether the host is a post's detail screen (see FeedContext.isDetailMode). */
  val isHostDetailMode: Boolean get() = FeedContext.isDetailMode(hostContext)

  /** Lets a card that scrolls sideways keep the touch from the host's vertical scrolling. */
  fun toggleHostScrollIntercept(enable: Boolean) {}

  fun navigateToPostDetail(postCard: PostCard, focusComments: Boolean) {}

  fun onMultipleChoicePollVoted(choice: ChoiceBodyData, view: View, card: PollCard) {}

  companion object
  {
    /** A host that has no screen: every call is ignored. */
    @JvmField
    val EMPTY: FeedScreenHost = object : FeedScreenHost
    {
      override val hostTitle: TitleModel by lazy { TitleModel() }
      override val hostContext: Int get() = FeedContext.NONE
    }
  }
}
