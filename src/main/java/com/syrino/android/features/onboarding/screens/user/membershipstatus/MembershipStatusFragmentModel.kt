/*
 * Holds the state behind the membership status screen: the step list, a spinner, a hidden
 * description and container, a primary button whose text and action are set later, and fixed
 * account and sign-out buttons. refreshStatus shows the spinner, hides the details and the primary
 * button, and then asks AppSession.membershipStatus to validate, passing two consumers built on
 * this model. Code outside the screen fills it through setSteps, setDescription and
 * setPrimaryButton. It then calls refreshLayout so that the fragment's onLayoutChanged redraws the
 * rows.
 */
package com.syrino.android.features.onboarding.screens.user.membershipstatus

import app.actions2.SpaceTaskAction
import app.bindings.BoundAction
import app.dispatch5.ConsumerAdapter
import app.dispatch5.DispatchingConsumer
import app.dispatch5.TaggedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.MembershipStatusStep
import com.syrino.android.features.onboarding.models.constants.MembershipProblem
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

/**
 * Shows why the member cannot enter the network: the checklist of membership steps, a description
 * of the problem and the action that resolves it.
 */
class MembershipStatusFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.MEMBERSHIP_STATUS

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    super.onSetupHeaderModel(model)
    // Only REQUEST_PENDING sets a subtitle; for every other problem the subtitle stays as super
    // set it.
    if (AppSession.membershipStatus.problem == MembershipProblem.REQUEST_PENDING) model.subTitle = MNString.fromStringRes(R.string.pending_approval)
  }

  /**
   * Back and next are both hidden, and footerModel returns this same instance on every read.
   */
  private val statusFooterModel = OnboardingFooterModel().apply {
    isBackButtonVisible = false
    isNextButtonVisible = false
  }

  override val footerModel: OnboardingFooterModel get() = statusFooterModel

  /**
   * Replaced as a whole by setSteps; the private setter stops outside code from assigning it
   * directly.
   */
  var steps: List<MembershipStatusStep> = emptyList()
    private set

  val loadingComponent = SpinnerModel()
  /**
   * loadingState and loading are both aliases for the same SpinnerModel instance.
   */
  val loadingState: SpinnerModel get() = loadingComponent
  val loading: SpinnerModel get() = loadingComponent

  /**
   * Starts gone, and refreshStatus hides it again on each check.
   */
  val detailsContainer = ContainerModel().apply { gone() }

  /**
   * Hidden until setDescription gives it text.
   */
  val descriptionModel = TextModel().apply { gone() }

  /**
   * Starts gone with empty text; setPrimaryButton supplies both and shows it.
   */
  val buttonModel: ButtonModel = createPrimaryActionButtonModel(MNString.EMPTY).apply {
    componentStyle = FillButtonStyle()
    gone()
  }
  val actionButtonModel: ButtonModel get() = buttonModel
  /**
   * Kept in a field so the click handler runs whichever action was set last.
   */
  private var primaryAction: MNAction? = null

  /**
   * The email is read once, when the model is built; a later change to the current user's email
   * does not update this label.
   */
  val accountButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.signed_in_as_template, User.current().email)).apply {
    componentStyle = OnDarkOutlineButtonStyle()
    setOnClickHandler { ConsumerAdapter(this@MembershipStatusFragmentModel, 10).accept(it) }
  }

  val signOutModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.sign_out)).apply {
    componentStyle = OnDarkOutlineButtonStyle()
    setOnClickHandler { SpaceTaskAction(this@MembershipStatusFragmentModel, handler, SpaceTaskAction.ON_SIGN_OUT).run() }
  }

  /**
   * Asks the network to restore a removed member, then finishes onboarding.
   */
  val rejoinAction: MNAction = BoundAction(this, handler, 5)

  /**
   * Set by the screen; rebuilds its step rows.
   */
  var onLayoutChanged: MNAction? = null

  /**
   * Copies the varargs into a list, so calling it with no arguments empties the steps. The rows on
   * screen only change after refreshLayout.
   */
  fun setSteps(vararg steps: MembershipStatusStep)
  {
    this.steps = steps.toList()
  }

  fun setDescription(description: MNString)
  {
    descriptionModel.setText(description)
    // Setting the text alone would not show it, because the model starts gone.
    descriptionModel.show()
  }

  /**
   * Calling again replaces the action, and markDirty flags the model so the new text is picked up
   * by the rendered button.
   */
  fun setPrimaryButton(text: MNString, action: MNAction)
  {
    primaryAction = action
    buttonModel.buttonText = text
    buttonModel.setOnClickHandler { primaryAction?.run() }
    buttonModel.show()
    buttonModel.markDirty()
  }

  fun refreshLayout()
  {
    // Does nothing when no fragment has set onLayoutChanged.
    onLayoutChanged?.run()
  }

  /**
   * Checks the membership again; the result lays out the steps for the problem found.
   */
  fun refreshStatus()
  {
    // The spinner appears, and the old details and primary button are hidden, before validate
    // starts, so a stale action is not offered while the check runs.
    loadingComponent.show()
    detailsContainer.gone()
    buttonModel.gone()
    // The cast is checked at runtime only for the MNConsumer class; the Any? type argument is
    // unchecked.
    AppSession.membershipStatus.validate(handler, DispatchingConsumer(this, 14), TaggedConsumer(this, 12) as com.syrino.android.app.callbacks.MNConsumer<Any?>)
  }
}
