/*
 * Renders an external link attachment in the full-size layout. The model is passed to the binder
 * together with the embedded link view, and then the view is switched between the link and the
 * image-only arrangement. Tapping the root runs app.dispatch5.FeatureAction with this component.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ExternalLinkAttachmentDefaultComponent(
    model: ExternalLinkAttachmentModel,
) : BaseComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentExternalLinkAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_external_link_attachment

    override fun onRenderLayout() {}

    override fun onInitializeLayout(view: View)
    {
        binding.root.setOnClickListener { app.dispatch5.FeatureAction(this, 9).run() }
    }

    override fun onPopulateView()
    {
        // The binder runs first, and the setup call after it then decides whether the title and
        // description rows stay visible.
        linkattachment.binding.ExternalLinkAttachmentBinder.bind(binding.embeddedLinkView, model)
        when
        {
            !model.externalLinkAttachment.isImage -> binding.embeddedLinkView.setupLinkView()
            else -> binding.embeddedLinkView.setupImageView()
        }
    }
}
