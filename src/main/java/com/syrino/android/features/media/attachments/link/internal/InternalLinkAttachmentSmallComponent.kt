/*
 * Inflates the small internal link attachment layout and binds the model into its embedded link
 * view with InternalLinkAttachmentBinder. A tap on the root runs a prompt action, where the
 * default component runs a deferred action.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import app.attachments2.InternalLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel)
    : BaseComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(model) {
    override fun getLayoutResource() = R.layout.component_internal_link_small_attachment
    private val b by AutoComponentViewBinding(this) { ComponentInternalLinkSmallAttachmentBinding.bind(rootView) }

    /**
     * The listener is attached once, at layout initialization, separately from the data binding in
     * onPopulateView.
     */
    override fun onInitializeLayout(view: View) = b.root.setOnClickListener { app.actions3.PromptAction(this, 2).run() }
    override fun onPopulateView() = InternalLinkAttachmentBinder.bind(b.embeddedLinkView, this.model as InternalLinkAttachmentModel)
    override fun onRenderLayout() = Unit
}
