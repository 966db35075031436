/*
 * Turns what a subclass supplies (a title, a section title and description, and one or two
 * call-to-actions) into ready view models: the header subtitle, two text models and one or two
 * buttons. Each model is built lazily, so the abstract getters run on first read, once the
 * subclass is fully constructed. The footer is replaced by null, so the buttons carry the screen's
 * actions. The secondary button always leads back through the strategy after its own action.
 */
package com.syrino.android.features.onboarding.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * An onboarding alert: a title in the header, a section title and description in the body, and
 * one or two call-to-action buttons in place of the footer.
 */
abstract class BaseAlertFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  abstract fun getTitle(): MNString
  abstract fun getSectionTitle(): MNString
  abstract fun getSectionDescription(): MNString
  abstract fun getPrimaryCallToActionModel(): CallToActionModel
  abstract fun getSecondaryCallToActionModel(): CallToActionModel?

  override val footerModel: OnboardingFooterModel? get() = null

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    super.onSetupHeaderModel(model)
    // The base setup fills the network name, avatar and click handler first; only the subtitle is
    // then set to the alert title.
    model.subTitle = getTitle()
  }

  val sectionTitleTextModel: TextModel by lazy { TextModel().apply { setText(getSectionTitle()) } }

  /**
   * The description is set as HTML, whereas the section title above is plain text.
   */
  val sectionDescriptionTextModel: TextModel by lazy { TextModel().apply { setTextAsHtml(getSectionDescription()) } }

  val primaryButtonModel: ButtonModel by lazy {
    val callToAction = getPrimaryCallToActionModel()
    ButtonModel().apply {
      componentStyle = FillButtonStyle()
      buttonText = callToAction.text
      // The primary action does no navigation of its own; any move onward is up to the action.
      setOnClickHandler { callToAction.action() }
    }
  }

  val secondaryButtonModel: ButtonModel? by lazy {
    // With no secondary call-to-action this stays null, and the alert shows only one button.
    getSecondaryCallToActionModel()?.let { callToAction ->
      ButtonModel().apply {
        componentStyle = OnDarkOutlineButtonStyle()
        buttonText = callToAction.text
        // Goes back after the action runs, so the action sees the screen still current.
        setOnClickHandler { callToAction.action(); goBack() }
      }
    }
  }
}
