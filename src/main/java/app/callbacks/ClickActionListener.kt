/*
 * Lets one View.OnClickListener class serve four kinds of click by pairing a context and a data
 * object with an integer selector. onClick casts both to the types its branch expects, so
 * mismatched arguments throw ClassCastException on click. Selector 0 handles an advertisement
 * prompt, 1 opens a creator profile, 2 forwards a poll choice, and any other value forwards a
 * badge.
 */
package app.callbacks

import android.view.View
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeFlowComponent
import app.callbacks8.PanelActionConsumer

/**
 * Click listener that runs one of several handlers on [context] and [data], chosen by [type].
 */
public class ClickActionListener constructor(
    context: Any,
    val data: Any,

    val type: Int
                                            ) : View.OnClickListener {
  val context: Any

  init {
    this.context = context
  }

  override fun onClick(v: View) {
    when (type) {
      0 -> {
        val adapter = context as AdvertisementCardAdapter
        val prompt = data as PromptData
        // Only multiple-prompt cards mark their prompt set as handling; in both cases the ad click
        // is sent to analytics and the prompt link goes to DeepLinkManager.
        if (adapter.advertisementCard.hasMultiplePrompts()) {
          adapter.advertisementCard.promptSet.markPromptAsHandling()
        }
        Analytics.sendAdClickEvent(prompt.advertisementId, PanelActionConsumer.adClick)
        DeepLinkManager.handleLink(prompt.link, true, true, true)
      }
      1 -> {
        (context as LegacyCheerBarComponent).openCreatorProfile(data as PersonThinData)
      }
      2 -> {
        val component = context as PollMultipleChoiceComponent
        val choice = data as ChoiceData
        // Clicks are dropped while the poll model is busy or no listener is set; the badge branch
        // likewise drops clicks when its model is disabled.
        if (!component.model.isBusy) {
          component.choiceClickListener?.accept(component, choice)
        }
      }
      else -> {
        val component = context as BadgeFlowComponent
        val badge = data as BadgeModel
        if (component.model.isEnabled) {
          component.badgeClickListener?.accept(badge)
        }
      }
    }
  }
}
