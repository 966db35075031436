/*
 * Shows an ambassador summary: members joined, referrals still needed for the next level and that
 * level's name, all read from AmbassadorSummaryModel whenever the layout renders. Initialization
 * and population do nothing, so all view state is set in onRenderLayout.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class AmbassadorSummaryComponent(model: AmbassadorSummaryModel) :
    BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentAmbassadorSummaryBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_ambassador_summary

    override fun onInitializeLayout(view: View) {
        // NOP
    }

    override fun onRenderLayout() {
        binding.membersJoinedCount.text = model.referralCount.toString()
        // Shown exactly as the model computes it, so a user past the next level's minimum sees a
        // negative number.
        binding.membersToNextLevelText.text = model.referralsToNextLevel.toString()
        binding.nextLevelName.text = model.nextLevelName
    }

    override fun onPopulateView() {
        // NOP
    }
}
