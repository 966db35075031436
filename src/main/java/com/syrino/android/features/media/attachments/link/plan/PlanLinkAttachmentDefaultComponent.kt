/*
 * Inflates component_plan_link_attachment and binds it lazily from rootView through
 * AutoComponentViewBinding. Each populate hands the whole model to the embedded link view. A click
 * anywhere on the root runs a MultiAction, which is built anew each time the layout is
 * initialised.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import app.dispatch5.MultiAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel) :
    BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment

    override fun onInitializeLayout(view: View) {
        // Opens the plan unless the model has its own click handler.
        val open = MultiAction(this, 6)
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() = Unit
}
