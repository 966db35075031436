/*
 * Draws one row of the conversation list from the Conversation in its model. When the view is
 * populated, the row picks the avatar style and, for one-to-one chats, binds status tracking. It
 * then fills in the title, preview, relative time, unread badge and mute icon. When the layout is
 * rendered, the title is made bold or regular from the unread flag and the badge is styled. Muted
 * conversations dim both avatars and the badge to 0.4 alpha.
 */
package com.syrino.android.features.chat.component

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toRelativeShortPastTime
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ConversationListItemComponent(
    model: ConversationListItemModel
) : BaseComponent<ConversationListItemComponent, ConversationListItemModel>(model) {

    // region Component Inflation
    private val binding by AutoComponentViewBinding(this) { ComponentChatListItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        view.paintBackground(R.color.white)
    }

    override fun onPopulateView() {
        val conversation = model.conversation

        // With no avatar URLs, the plain avatar shows the grey default image. Otherwise the
        // stacked avatar shows up to two URLs and the plain avatar is hidden. In both cases
        // exactly one of the two is visible.
        if (conversation.avatarUrls.isEmpty()) {
            binding.avatarImage.apply {
                setBackgroundResource(R.drawable.greyed_default_avatar)
                visible()
            }
            binding.stackedAvatarImage.gone()
        } else {
            binding.stackedAvatarImage.apply {
                setAvatarUrls(conversation.avatarUrls, 2)
                setSpacing(0)
                setLayout(2)
                setSize(R.dimen.pixel_64dp)
                visible()
            }
            binding.avatarImage.gone()
        }

        // A mini avatar is shown only when all three hold: a last message exists, its sender's
        // avatar URL is not blank, and the chat is multi-user. In every other case it is cleared,
        // so none remains from an earlier population.
        if (conversation.hasLastMessage
            && !conversation.lastMessage.user.avatarUrl.isBlank()
            && conversation.isMultiUser
        ) {
            binding.avatarImage.setMiniAvatarUrl(conversation.lastMessage.user.avatarUrl)
        } else {
            binding.avatarImage.clearMiniAvatar()
        }

        when {
            // For a one-to-one chat with a paired member, the avatar tracks all of that member's
            // statuses. Any other chat turns tracking off. A single-user chat whose paired member
            // is null leaves the tracking mode unchanged.
            conversation.isSingleUser -> {
                conversation.pairedMember?.let {
                    binding.avatarImage.apply {
                        model.person = it
                        model.updateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
                        refreshData()
                    }
                }
            }

            else -> {
                binding.avatarImage.model.updateTrackingMode = Avatar.UpdateTrackingMode.NONE
            }
        }

        binding.titleText.visible(conversation.title.isNotBlank())
        binding.titleText.text = conversation.title
        binding.contentText.text = conversation.previewText.get(binding.contentText.context)
        binding.timestampText.text = conversation.lastMessageAt.toRelativeShortPastTime()
        binding.indicatorBadge.visible(conversation.isUnread)
        binding.indicatorBadge.setCount(conversation.unreadCount)
        binding.muteIcon.visible(conversation.isMuted)

        binding.avatarImage.alpha = if (conversation.isMuted) 0.4F else 1f
        binding.stackedAvatarImage.alpha = if (conversation.isMuted) 0.4F else 1f
        binding.indicatorBadge.alpha = if (conversation.isMuted) 0.4F else 1f
    }

    override fun onRenderLayout() {
        if (model.conversation.isUnread) {
            binding.titleText.setTextAppearance(R.style.TextStyle3_Black_Bold)
        } else {
            binding.titleText.setTextAppearance(R.style.TextStyle3_Black_Regular)
        }

        binding.indicatorBadge.setSize(1)
        binding.indicatorBadge.setInnerColorStyle(7)
        binding.indicatorBadge.setLayoutColorRes(R.color.grey_1)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_chat_list_item
    }
    // endregion
}
