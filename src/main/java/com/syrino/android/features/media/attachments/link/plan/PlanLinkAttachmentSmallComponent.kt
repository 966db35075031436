/*
 * Compact plan link component. It inflates component_plan_link_small_attachment and sends clicks
 * on the whole card to one ContextualAction built on this component. On each populate it pushes
 * the model into the embedded small view through setWithPlanLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import app.callbacks5.ContextualAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class PlanLinkAttachmentSmallComponent(model: PlanLinkAttachmentModel) :
    BaseComponent<PlanLinkAttachmentSmallComponent, PlanLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkSmallAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_plan_link_small_attachment

    override fun onInitializeLayout(view: View) {
        // Built once per layout initialisation and shared by every later click on the root.
        val open = ContextualAction(this, 8)
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        // Refills title, description, image, remove listener and remove-button visibility from the
        // current model.
        binding.embeddedLinkSmallView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() = Unit
}
