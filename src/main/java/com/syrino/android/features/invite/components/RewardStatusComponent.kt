/*
 * Shows progress toward the next ambassador level as a rounded arc progress bar alongside the
 * current level, an earned or get-started message and a referrals line. Fixed styling for the
 * progress bar and referrals text, including that text itself, is applied once at initialization.
 * onRenderLayout then sets the chevron, the level section, size, color and progress from
 * RewardStatusModel on every render.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class RewardStatusComponent(model: RewardStatusModel) :
    BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentRewardStatusBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_reward_status

    override fun onInitializeLayout(view: View) {
        with(binding.nextLevelProgress) {
            setRounded(true)
            setProgressWidth(MNDimen.fromDimensionRes(R.dimen.pixel_14dp))
            setProgressBackgroundColor(MNColor.grey_7)
        }

        with(binding.referralsToNextLevelText) {
            setTextSizeRes(R.dimen.pixel_12dp)
            setTextIconMarginRes(R.dimen.pixel_0dp)
            // Set only here, so a later change to referralsText shows only after the layout is
            // initialized again.
            setText(model.referralsText)
            setColor(MNColor.grey_1)
            setIconColor(MNColor.grey_4)
        }
    }

    override fun onRenderLayout() {
        // clearIcon in the other branch removes a chevron from an earlier render once isClickable
        // turns false.
        if (model.isClickable) {
            binding.referralsToNextLevelText.setIcon(R.drawable.chevron_forward_16)
        }
        else {
            binding.referralsToNextLevelText.clearIcon()
        }

        // Get-started case: no current level status but a next level with a minimum referral.
        // Every other combination, including both flags false, shows the earned message, the level
        // name and the badge loaded from levelBadgeIconUrl.
        if (!model.hasCurrentLevelStatus && model.hasNextLevelMinimumReferral) {
            binding.currentLevelName.gone()
            binding.earnedMessage.setText(MNString.fromStringRes(R.string.ambassador_get_started_message))
            binding.currentLevelIcon.setImageResource(R.drawable.invite_new_24)
        }
        else {
            binding.currentLevelName.visible()
            binding.earnedMessage.setText(MNString.fromStringRes(R.string.ambassador_earned_message))
            binding.currentLevelName.text = model.currentLevelName
            binding.currentLevelIcon.load(model.levelBadgeIconUrl)
        }

        binding.nextLevelProgress.run {
            // Width and height both come from model.size, so the progress view is always square.
            setLayoutParamsWidth(model.size.get(context))
            setLayoutParamsHeight(model.size.get(context))
            setProgressColor(model.levelColor)
            setArcAngle(220f)
            setProgress(model.currentProgress)
        }
    }

    override fun onPopulateView() {
        // NOP
    }
}
