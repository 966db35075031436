/*
 * Shows stacked avatars, optionally preceded by a leading avatar, in a PrefixedStackedAvatarView.
 * onPopulateView pushes the model's count limits and avatar list into the view and loads the
 * leading avatar according to its concrete type. onRenderLayout applies gravity, size, spacing,
 * layout and mirroring from the model. Horizontal alignment is kept on the component rather than
 * the model and is set through setHorizontalAlignment, which returns the component so calls can be
 * chained.
 */
package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import com.syrino.android.ui.views.PrefixedStackedAvatarView

class StackedAvatarComponent(model: StackedAvatarModel) :
    BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model),
    HorizontalAlignableComponent<StackedAvatarComponent> {


    private val binding by AutoComponentViewBinding(this) {
        ComponentStackedAvatarBinding.bind(rootView)
    }

    /**
     * Starts at 0, which onRenderLayout maps to left gravity.
     */
    var horizontalAlignment = 0

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        val binding: ComponentStackedAvatarBinding = binding
        val avatar = binding.stackedAvatar
        avatar.maxItemCount = model.maxItemCount
        avatar.originalAvatarCount = getModel().originalAvatarCount
        avatar.setAvatars(getModel().avatars)

        val leadingAvatar: AvatarItem? = model.leadingAvatar
        // A null or invalid leading avatar loads nothing.
        if (leadingAvatar != null && leadingAvatar.isValid) {
            // The three concrete item types each have their own load overload; any other
            // AvatarItem subtype loads nothing.
            if (leadingAvatar is AvatarBitmapItem) {
                avatar.loadLeadingAvatar(leadingAvatar.avatarBitmap)
            } else if (leadingAvatar is AvatarDrawableResItem) {
                avatar.loadLeadingAvatar(leadingAvatar.avatarDrawableRes, leadingAvatar.tintColor)
            } else if (leadingAvatar is AvatarUrlItem) {
                avatar.loadLeadingAvatar(leadingAvatar.avatarUrl)
            }
        }
    }

    override fun onRenderLayout() {
        val avatar: PrefixedStackedAvatarView = binding.stackedAvatar
        // 1 centers, 2 aligns right, anything else aligns left
        avatar.setLayoutParamsGravity(
            when (horizontalAlignment) {
                1 -> Gravity.CENTER
                2 -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
        )

        avatar.size = getModel().size
        avatar.spacing = getModel().spacing

        avatar.layout = getModel().layout
        avatar.mirrorLayout = getModel().mirrorLayout
    }

    /**
     * Only stores the value; it takes effect on the next onRenderLayout.
     */
    override fun setHorizontalAlignment(alignment: Int): StackedAvatarComponent {
        horizontalAlignment = alignment
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_stacked_avatar


}
