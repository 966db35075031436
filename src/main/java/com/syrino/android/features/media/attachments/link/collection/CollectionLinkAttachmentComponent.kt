package com.syrino.android.features.media.attachments.link.collection

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class CollectionLinkAttachmentComponent
(model: CollectionLinkAttachmentModel) : BaseComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model) {
    private val binding: ComponentCollectionLinkAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentCollectionLinkAttachmentBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int
        = R.layout.component_collection_link_attachment

    override fun onPopulateView() {
        // The whole view is refilled from the model each time the view is populated.
        binding.embeddedLinkView.setWithCollectionLinkAttachment(model)
    }

    override fun onInitializeLayout(view: View) {
        // A tap anywhere on the root opens the collection unless the model has its own click
        // handler; only the remove button runs the remove action.
        binding.root.setOnClickListener { app.dispatch6.UiStateAction(this, 6).run() }
    }

    override fun onRenderLayout() {

    }
}
