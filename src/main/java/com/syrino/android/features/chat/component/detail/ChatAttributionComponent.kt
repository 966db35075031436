/*
 * Shows who sent a chat entry: the member's avatar, full name and an optional timestamp, all taken
 * from a ChatAttributionModel. onPopulateView pushes the model's values into the views and
 * onRenderLayout wires the clicks, so changed model data only appears after populating again.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class ChatAttributionComponent(
    model: ChatAttributionModel
) : BaseComponent<ChatAttributionComponent, ChatAttributionModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatAttributionBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_chat_attribution

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        with(binding.avatarImage) {
            // Inside this block `model` is the avatar's model, so the component's model is qualified
            model.person = this@ChatAttributionComponent.model.member
            model.updateTrackingMode = this@ChatAttributionComponent.model.updateTrackingMode
            // Called after both avatar fields are set, so the avatar redraws with the new person
            // and tracking mode together.
            refreshData()
        }

        ViewHelper.toggleElevation(model.hasShadow, R.dimen.pixel_1dp, binding.avatarImage)

        with(binding.nameText) {
            text = MemberUtil.getFullName(model.member)
            toggleTextShadow(model.hasShadow)
        }
        with(binding.timestampText) {
            // The standard-time string is placed into the center-dot template rather than shown
            // bare.
            text = resolveString(R.string.symbol_center_dot_template, model.timestamp.toStandardTime())
            toggleTextShadow(model.hasShadow)
            visible(model.hasTimestamp)
        }
    }

    override fun onRenderLayout() {
        // One handler serves all three views and passes the member's id; when no handler is set,
        // taps do nothing.
        ViewHelper.setOnClickToViews(
            { model.onUserProfileClickHandler?.accept(model.member.id) },
            binding.avatarImage,
            binding.nameText,
            binding.timestampText
        )
    }
}
