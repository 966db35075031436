/*
 * A list row that shows a member's name, attribution text, avatar and a checkbox, from a
 * SelectableMemberModel. onRenderLayout dims disabled rows and hides the checkbox when
 * multi-select is off. onPopulateView fills in the text, builds a fresh avatar model and sets the
 * checkbox image and tint from isSelected. onInitializeLayout paints the row background once.
 */
package com.syrino.android.ui.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SelectableMemberListItemComponent : BaseComponent<SelectableMemberListItemComponent, SelectableMemberModel> {
    val binding: ComponentSelectableMemberListItemBinding by AutoComponentViewBinding(this) {
        ComponentSelectableMemberListItemBinding.bind(rootView)
    }
    constructor(model: SelectableMemberModel) : super(model)

    override fun onRenderLayout() {
        // Disabled rows drop to 30% opacity on the name, attribution and avatar; the checkbox is
        // not dimmed.
        val alpha = if (model.isEnabled) 1f else 0.3f
        binding.userNameText.alpha = alpha
        binding.attributionText.alpha = alpha
        binding.avatarImage.alpha = alpha

        binding.avatarImage.setSize(56)

        if (!model.isMultiSelectEnabled)
            binding.checkboxIcon.gone()
    }

    override fun onPopulateView() {
        // Inside run, fullName and getAttributionTitle act on memberData.
        model.memberData.run {
            binding.userNameText.text = fullName
            binding.attributionText.text = getAttributionTitle().get(viewContext)

            // A new Avatar is built on every populate, and refreshData then makes the avatar view
            // show it.
            binding.avatarImage.model =
                Avatar.createForPerson(
                    this,
                    model.updateTrackingMode
                )
            binding.avatarImage.refreshData()
        }

        binding.checkboxIcon.run {
            setImageResource(if (model.isSelected) R.drawable.checkbox_selected_24 else R.drawable.checkbox_unselected_24)
            // A selected box takes the current theme's button colour, and an unselected one takes
            // grey_4.
            paintColor(if (model.isSelected) Network.current().theme.buttonColor else MNColor.grey_4)
        }
    }

    override fun onInitializeLayout(view: View) {
        view.run {
            // Painted once when the view is first set up, not on each populate.
            paintBackground(R.color.black_alpha80)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_selectable_member_list_item
    }
}
