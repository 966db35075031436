/*
 * Shows an avatar with an optional caption, a pulse animation and a small icon, all read from an
 * AvatarHeaderModel. The image source is picked by precedence. A person wins over a URL. With
 * neither, the image view keeps whatever it last held but is still refreshed. onShowSpinner swaps
 * the avatar and pulse for a spinner while busy, using the same model flags as onPopulateView.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class AvatarHeaderComponent(model: AvatarHeaderModel) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentAvatarHeaderBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_avatar_header
    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val binding = binding
        val person = model.person
        if (person != null) {
            binding.avatarImage.model = Avatar.createForPerson(person, model.updateTrackingMode)
        } else if (model.hasAvatarUrl) {
            binding.avatarImage.setAvatarUrl(model.avatarUrl)
        }
        binding.avatarImage.refreshData()
        binding.avatarText.visible(model.hasTitle)
        binding.avatarText.text = model.title
        if (model.showCoachmark) {
            binding.avatarPulse.start()
        } else {
            binding.avatarPulse.stop()
        }
        binding.muteIcon.visible(model.iconImage != null)
        // When iconImage is null, resource id 0 is passed; the icon view has already been hidden
        // on the line above.
        binding.muteIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.apply {
            avatarSpinner.visible(busy)
            // The avatar reappears only when not busy and the model has a person or a non-blank
            // URL, so a model with neither keeps it hidden after loading.
            avatarImage.visible(!busy && (model.hasAvatarUrl || model.person != null))
            avatarPulse.visible(!busy && model.showCoachmark)
        }
    }
}
