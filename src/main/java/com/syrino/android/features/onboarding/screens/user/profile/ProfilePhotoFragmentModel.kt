package com.syrino.android.features.onboarding.screens.user.profile

import app.consumers2.SpaceFeedConsumer
import app.profile.callbacks2.ClickHandlerAction
import app.profile.callbacks2.ProfilePhotoCameraAction
import consumers.IndexedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Onboarding step where the new member adds a profile photo, or skips it. While a network is being
 * created the photo stays with the credentials; otherwise it is saved on the signed-in user.
 */
class ProfilePhotoFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.PROFILE_PHOTO

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    super.onSetupHeaderModel(model)
    model.subTitle = MNString.fromStringRes(R.string.add_a_photo)
  }

  override fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    super.onSetupFooterModel(model)
    if (Onboarding.isUserAvatarPresent(strategy.currentStrategyType)) model.setNextButtonAsNext() else model.setNextButtonAsSkip()
  }

  val avatarModel = StackedAvatarModel().apply {
    size = R.dimen.pixel_96dp
    setOnClickHandler { ProfilePhotoCameraAction(this@ProfilePhotoFragmentModel, this).invoke() }
  }
  val profileAvatar: StackedAvatarModel get() = avatarModel
  val photoModel: StackedAvatarModel get() = avatarModel

  val addDeleteProfilePhotoButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.add_a_photo)).apply {
    componentStyle = OnDarkOutlineButtonStyle()
    setOnClickHandler { ClickHandlerAction(this@ProfilePhotoFragmentModel, this).invoke() }
  }
  val addDeletePhotoButton: ButtonModel get() = addDeleteProfilePhotoButtonModel
  val photoButton: ButtonModel get() = addDeleteProfilePhotoButtonModel
  val addDeleteButtonModel: ButtonModel get() = addDeleteProfilePhotoButtonModel

  /** Deletes the photo held by the credentials, or takes one, while a network is being created. */
  val createNetworkClickHandler: MNConsumer<Any?> = IndexedConsumer(this, 12)

  /** Deletes the signed-in user's photo, or takes one. */
  val defaultClickHandler: MNConsumer<Any?> = SpaceFeedConsumer(this, handler, 8)

  init
  {
    refreshAvatar(avatarModel, addDeleteProfilePhotoButtonModel)
  }

  fun refreshAvatar(avatarModel: StackedAvatarModel, button: ButtonModel? = null)
  {
    refreshPhoto(avatarModel)
    button?.let { updateAddDeleteProfilePhotoButtonText(it, false) }
  }

  fun refreshPhoto(avatarModel: StackedAvatarModel)
  {
    val credentials = Onboarding.userCredentials
    avatarModel.avatars.clear()
    when
    {
      credentials.hasAvatarBitmap() -> avatarModel.addAvatar(credentials.avatarBitmap, 1)
      User.current().hasNewAvatar() -> avatarModel.addAvatar(User.current().getNewAvatar(), 1)
      else -> avatarModel.addAvatar(User.current().avatarUrl, 1)
    }
    avatarModel.markDirty()
  }

  /**
   * The button offers to add a photo when there is none or when forceAdd is set, and to delete it
   * otherwise.
   */
  fun updateAddDeleteProfilePhotoButtonText(button: ButtonModel, forceAdd: Boolean)
  {
    val hasPhoto = !forceAdd && Onboarding.isUserAvatarPresent(strategy.currentStrategyType)
    button.buttonText = MNString.fromStringRes(if (hasPhoto) R.string.delete else R.string.add_a_photo)
  }

  /**
   * Opens the camera; forExistingUser saves the photo on the signed-in user, otherwise it is kept
   * with the onboarding credentials.
   */
  fun launchProfilePhotoCamera(forExistingUser: Boolean, onDismiss: OnDialogDismissListener)
  {
    val camera = if (forExistingUser) CameraFragment.createForExistingUser(true) else CameraFragment.createForNetworkCreation()
    FragmentNavigator.showFragment(camera, dismissListener = onDismiss)
  }
}
