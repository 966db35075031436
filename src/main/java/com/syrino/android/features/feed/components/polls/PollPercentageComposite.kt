/*
 * Puts a percentage poll card into its poll component. renderPollComponent hides any component
 * that is not a PollPercentageComponent and gives the rest weight 1 in its LinearLayout parent. It
 * then sets a dispatcher on this composite as the component's vote listener. Last, it fills the
 * component's model from the card model, copies over this composite's feed host and shows it.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout

import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.ui.components.ContainerComponent

class PollPercentageComposite(model: PollPercentageCompositeModel)
    : PollComposite<PollPercentageComposite, PollPercentageCompositeModel, PollPercentageCard>(model)
{
    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        // Other component types only have their model hidden.
        if(component !is PollPercentageComponent) {
            component.model.gone()
            return
        }

        // This component uses layout weight to manage its content area.
        // Here, we're maximizing its size within its parent layout.
        if(component.rootView.layoutParams == null) {
            // A missing layout params object is replaced with full-size params; existing ones must
            // be LinearLayout params, and only their weight changes.
            component.rootView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                              LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
        else {
            (component.rootView.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }

        val componentModel = component
            .setOnVoteListener(app.listeners.BiConsumerDispatcher(this, 1) as com.syrino.android.app.callbacks.MNBiConsumer<PollPercentageComponent, com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData>)
            .model
                .apply {
                    populateFromCardModel(this@PollPercentageComposite.model.cardModel)
                    // The component model needs the feed host from this composite's model, because
                    // a fresh PollPercentageModel starts with FeedScreenHost.EMPTY.
                    feedHost = this@PollPercentageComposite.model.feedHost
                    show()
                }

        // The model is marked dirty only after the populate, host and show steps have all run on
        // it.
        componentModel.markDirty()
    }

    override fun createPollComponent(container: ContainerComponent): PollPercentageComponent
    {
        val component: PollPercentageComponent = PollPercentageComponent(PollPercentageModel())
        component.createView(container.inflater, container.container)

        return component
    }

    companion object
}
