/*
 * Connects a hot-cold poll component to the composite. Creation inflates a component with a fresh
 * model into the host container, and each render refreshes that model from the composite's card
 * and feed host.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.ui.components.ContainerComponent
import app.polls.binding.MultiConsumer

class PollHotColdComposite(model: PollHotColdCompositeModel)
  : PollComposite<PollHotColdComposite, PollHotColdCompositeModel, PollHotColdCard>(model) {

  override fun createPollComponent(hostViewComponent: ContainerComponent): PollHotColdComponent {
    return PollHotColdComponent(PollHotColdModel()).apply {
      createView(hostViewComponent.inflater, hostViewComponent.container)
    }
  }

  override fun renderPollComponent(component: BasePollComponent<*, *>) {
    // Any other poll component type is hidden through its model instead of being rendered.
    if (component !is PollHotColdComponent) {
      component.model.gone()
      return
    }

    component.setOnVoteListener(MultiConsumer(this, 0))

    component.apply {
      model.apply {
        populateFromCardModel(this@PollHotColdComposite.model.cardModel)
        feedHost = this@PollHotColdComposite.model.feedHost
        show()
        markDirty()
      }
    }
  }
}
