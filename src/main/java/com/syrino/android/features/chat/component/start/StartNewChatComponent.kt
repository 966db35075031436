/*
 * Defines the start-new-chat UI component on top of BaseComponent. It supplies its layout resource
 * and obtains its view binding from rootView through AutoComponentViewBinding. Initialization and
 * population do nothing, and rendering only restyles the title.
 */
package com.syrino.android.features.chat.component.start

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class StartNewChatComponent(model: StartNewChatModel) :
    BaseComponent<StartNewChatComponent, StartNewChatModel>(model) {

    val binding by AutoComponentViewBinding(this) {
        ComponentStartNewChatBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_start_new_chat

    override fun onInitializeLayout(view: View) { }

    override fun onRenderLayout() {
        // This replaces whatever text appearance the layout gives the title.
        binding.titleText.setTextAppearance(R.style.TextStyle3_White_Regular)
    }

    override fun onPopulateView() { }
}
