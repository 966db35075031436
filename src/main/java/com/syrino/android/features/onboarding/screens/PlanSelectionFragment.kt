/*
 * Builds the plan-selection screen body from top to bottom: a signed-in-as row, a sign-in/sign-out
 * button, description text, and a container that starts with a tall dark spinner placeholder.
 * Every body component reads its model from viewModel, which relies on onSetupViewModel having
 * already produced it from the current strategy. The container, its placeholder and a fixed-height
 * recycler are built here and then handed together to a BundleSectionConsumer.
 */
package com.syrino.android.features.onboarding.screens

import app.dispatch5.ConsumerWrapper
import app.onboarding.callbacks.BundleSectionConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.component.SignedInAsComponent
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * Plan step of a paid sign-up: the network's bundles in a horizontal carousel; buying one stores
 * the bundle and plan and moves onboarding on.
 */
class PlanSelectionFragment : BaseOnboardingFragment<PlanSelectionFragmentModel>()
{
  /**
   * The cast assumes the strategy returns a PlanSelectionFragmentModel for PLAN_SELECTION; any
   * other type throws ClassCastException here.
   */
  override fun onSetupViewModel(): PlanSelectionFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.PLAN_SELECTION) as PlanSelectionFragmentModel

  override fun onSetupComponents()
  {
    // Base setup runs first, so the components below come after anything it adds.
    super.onSetupComponents()

    addBodyComponent(SignedInAsComponent(viewModel.signedInAsModel))
    addBodyComponent(ButtonComponent(viewModel.signInSignOutButtonModel).apply {
      withTopMarginRes(R.dimen.pixel_8dp)
    })
    // The text is set as HTML, so markup returned by getDescriptionText is rendered rather than
    // shown as literal tags.
    addBodyComponent(TextComponent(TextModel().apply { setTextAsHtml(viewModel.getDescriptionText()) }).setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD).apply {
      withTopMarginRes(R.dimen.pixel_16dp)
    })

    // The bundles replace the placeholder once they are loaded.
    val placeholder = PlaceholderComponent.darkSpinnerTallPlaceholder()
    // The placeholder is the container's only child at first, and the container joins the body now
    // so the spinner shows before any bundle exists.
    val bundlesContainer = ContainerComponent.create().addChild(placeholder)
    addBodyComponent(bundlesContainer)

    // The recycler gets a fixed height from bundle_discovery_card_height_with_header and is never
    // added to the body here; it only travels to the consumer below.
    val recycler = RecyclerComponent(RecyclerModel().apply { height = MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height_with_header) })
    // Passes the container, the placeholder, the recycler, this fragment and 0 to a
    // BundleSectionConsumer, which ConsumerWrapper(this, 7) then accepts.
    ConsumerWrapper(this, 7).accept(BundleSectionConsumer(bundlesContainer, placeholder, recycler, this, 0))
  }
}
