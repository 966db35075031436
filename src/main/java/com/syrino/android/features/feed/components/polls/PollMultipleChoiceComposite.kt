/*
 * Puts a multiple-choice poll card into its poll component. createPollComponent builds a
 * PollMultipleChoiceComponent with a fresh model and inflates its view from the container.
 * renderPollComponent hides any component of another type and makes the rest fill its LinearLayout
 * parent. It then routes that component's choice clicks through a dispatcher on this composite,
 * fills its model from this composite's card model, shows it and marks it dirty.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout
import app.activityresult.CallbackDispatcher
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData

import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.ui.components.ContainerComponent

class PollMultipleChoiceComposite(model: PollMultipleChoiceCompositeModel)
    : PollComposite<PollMultipleChoiceComposite, PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>(model)
{
    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        // Any other component type only has its model hidden, and nothing else about it is
        // touched.
        if(component !is PollMultipleChoiceComponent) {
            component.model.gone()
            return
        }

        // This component uses layout weight to manage its content area.
        // Here, we're maximizing its size within its parent layout.
        if(component.rootView.layoutParams == null) {
            component.rootView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                              LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
        else {
            (component.rootView.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }

        component
            .setOnChoiceClickListener { choiceComponent, choice ->
                CallbackDispatcher(this, 1).accept(choiceComponent, choice)
            }
            .model
            .populateFromCardModel(model.cardModel)
            .show()
            .markDirty()
    }

    override fun createPollComponent(container: ContainerComponent): PollMultipleChoiceComponent
    {
        val component: PollMultipleChoiceComponent = PollMultipleChoiceComponent(PollMultipleChoiceModel())
        component.createView(container.inflater, container.container)

        return component
    }

    companion object
}
