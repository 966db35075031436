/*
 * Inflates the default internal link attachment layout and binds the model into its embedded link
 * view through InternalLinkAttachmentBinder. Tapping the root runs a deferred action.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import app.attachments2.InternalLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel)
    : BaseComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model) {
    override fun getLayoutResource() = R.layout.component_internal_link_attachment
    /**
     * The binding is built from rootView inside the delegate's lambda, so b needs the component's
     * root view to exist before its first use.
     */
    private val b by AutoComponentViewBinding(this) { ComponentInternalLinkAttachmentBinding.bind(rootView) }

    /**
     * The click listener is attached once, at layout initialization, separately from the data
     * binding that onPopulateView repeats.
     */
    override fun onInitializeLayout(view: View) = b.root.setOnClickListener { app.actions3.DeferredAction(this, 7).run() }
    override fun onPopulateView() = InternalLinkAttachmentBinder.bind(b.embeddedLinkView, this.model as InternalLinkAttachmentModel)
    override fun onRenderLayout() = Unit
}
