/*
 * Draws a chat toast from a ChatToastModel, and does all of its work in onRenderLayout; the init
 * and populate hooks do nothing. The avatar area depends on how many avatar URLs the conversation
 * has. With none it shows a grey default avatar, with several (per hasMultipleItems) it shows the
 * stacked avatar view, and with one it shows that single avatar. The message is always set as
 * HTML, and then the fixed horizontal margins and the model's background color are applied to the
 * root view.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ChatToastComponent(model: ChatToastModel) :
    BaseComponent<ChatToastComponent, ChatToastModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_chat_toast

    override fun onInitializeLayout(view: View) = Unit

    /**
     * Resolved from rootView through AutoComponentViewBinding, so it is only read once the layout
     * exists.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentChatToastBinding.bind(rootView) }

    override fun onRenderLayout() {
        val conversation = model.conversation
        // Each branch shows one image view and hides the other, so a re-render after the avatar
        // count changes leaves no view from the earlier state.
        if (conversation.avatarUrls.isEmpty()) {
            binding.toastAvatarImage.setBackgroundResource(R.drawable.greyed_default_avatar)
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        } else if (conversation.avatarUrls.hasMultipleItems()) {
            binding.toastStackedAvatarImage.run {
                setAvatarUrls(conversation.avatarUrls, 4)
                maxItemCount = MAX_ITEMS_CHAT_TOAST
                // One less than memberCount; for example, a 5-member conversation passes 4.
                originalAvatarCount = conversation.memberCount - 1
                spacing = 1
                layout = 0
                setSize(R.dimen.pixel_24dp)
                visible()
            }
            binding.toastAvatarImage.gone()
        } else {
            binding.toastAvatarImage.run {
                setAvatarUrl(conversation.avatarUrls.first())
                visible()
            }
            binding.toastStackedAvatarImage.gone()
        }
        binding.toastText.run {
            setTextColorRes(model.textColorRes)
            // The toast text always goes through the HTML setter, even when the message holds no
            // markup.
            setTextAsHtml(model.conversation.latestMessageToastText)
        }
        rootView.setMarginsRes(
            R.dimen.pixel_15dp, R.dimen.pixel_0dp, R.dimen.pixel_15dp, R.dimen.pixel_0dp
        )
        rootView.paintBackground(model.backgroundColorRes)
    }

    override fun onPopulateView() = Unit

    companion object {
        const val MAX_ITEMS_CHAT_TOAST = 3
    }
}
