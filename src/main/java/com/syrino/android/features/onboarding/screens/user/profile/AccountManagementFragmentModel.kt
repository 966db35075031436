/*
 * Holds the models behind the account screen and keeps the save button in step with the edits.
 * Both name fields start from User.current() and report text changes through callback objects
 * built on this model. onFieldChanged enables Save only when a name differs from the user's or a
 * new avatar is pending. Saving writes both names onto the user, marks the button busy, and calls
 * commitChanges with one object for success and one for a CommandError.
 */
package com.syrino.android.features.onboarding.screens.user.profile

import app.callbacks.wrappers.ActionConsumer
import app.dispatch5.SwitchableAction
import app.profile.callbacks2.SubscriptionToggleAction
import app.ui.callbacks3.CaseConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Lets a member whose membership is in question edit the account: name, email and photo, or
 * delete the account.
 */
class AccountManagementFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.ACCOUNT_MANAGEMENT

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    super.onSetupHeaderModel(model)
    model.subTitle = MNString.fromStringRes(R.string.settings_account)
  }

  /**
   * There is no footer model; the fragment adds the save button as its own footer component
   * instead.
   */
  override val footerModel: OnboardingFooterModel? get() = null

  /**
   * A getter, so every read fetches User.current() again instead of caching one user.
   */
  private val user get() = User.current()

  val avatarModel = StackedAvatarModel().apply {
    size = R.dimen.pixel_96dp
  }

  val avatarButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.add_a_photo)).apply {
    componentStyle = OnDarkOutlineButtonStyle()
    setOnClickHandler { SubscriptionToggleAction(this@AccountManagementFragmentModel, this, handler).invoke() }
  }

  val firstNameModel = EditModel().apply {
    setTitleText(MNString.fromStringRes(R.string.first_name))
    setInputText(MNString.fromString(user.firstName))
    // Only the MNBiConsumer class is checked by this cast at runtime, not its type arguments.
    textChangeHandler = app.callbacks3.SwitchBiConsumer2(this@AccountManagementFragmentModel, 1) as com.syrino.android.app.callbacks.MNBiConsumer<EditModel, String>
    // Next on the keyboard moves focus to the last name field.
    setEditorActionHandler { nextFieldModel.requestFocus() }
  }

  val lastNameModel = EditModel().apply {
    setTitleText(MNString.fromStringRes(R.string.last_name))
    setInputText(MNString.fromString(user.lastName))
    textChangeHandler = app.profile.callbacks2.BusyTaskCheck(this@AccountManagementFragmentModel, 0) as com.syrino.android.app.callbacks.MNBiConsumer<EditModel, String>
    // Done on the last field acts like tapping Save, including Save's enabled check.
    setEditorActionHandler { onKeyboardDone() }
  }

  /** The field that Next on the keyboard moves to from the first name. */
  val nextFieldModel: EditModel get() = lastNameModel
  /**
   * nextFocusField is a second alias for lastNameModel.
   */
  val nextFocusField: EditModel get() = lastNameModel

  val buttonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.save)).apply {
    componentStyle = FillButtonStyle()
    setOnClickHandler { onActionButtonClicked() }
    // Starts disabled, but init reaches onFieldChanged through
    // updateAddDeleteProfilePhotoButtonText, which enables it at once if a new avatar is pending.
    markEnabled(false)
  }
  /**
   * loadingState is an alias for the save button.
   */
  val loadingState: ButtonModel get() = buttonModel

  val deleteAccountModel: TextModel = createLinkButtonModel().apply {
    setText(MNString.fromStringRes(R.string.delete_account))
    setOnClickHandler { ActionConsumer(this@AccountManagementFragmentModel, 11).accept(it) }
  }

  /**
   * Properties initialize in declaration order, so the name fields and buttonModel already exist
   * when onFieldChanged runs from here; moving this block above them would make it read fields
   * that are not yet set.
   */
  init
  {
    refreshAvatar()
    updateAddDeleteProfilePhotoButtonText(avatarButtonModel, false)
  }

  fun refreshAvatar()
  {
    // Clearing first leaves exactly one avatar; a pending new avatar takes precedence over the
    // stored URL.
    avatarModel.avatars.clear()
    if (user.hasNewAvatar()) avatarModel.addAvatar(user.getNewAvatar(), 1) else avatarModel.addAvatar(user.avatarUrl, 1)
    avatarModel.markDirty()
  }

  fun updateAddDeleteProfilePhotoButtonText(button: ButtonModel, forceAdd: Boolean)
  {
    // With forceAdd true the label is always add. Otherwise, a pending new avatar or a non-default
    // avatar means delete. For example, a default avatar with nothing pending gives hasPhoto false
    // and the label add_a_photo.
    val hasPhoto = !forceAdd && (user.hasNewAvatar() || !user.isDefaultAvatar())
    button.buttonText = MNString.fromStringRes(if (hasPhoto) R.string.delete else R.string.add_a_photo)
    // Re-checks Save, since the avatar state may have changed.
    onFieldChanged()
  }

  fun launchProfilePhotoCamera(forExistingUser: Boolean, onDismiss: OnDialogDismissListener)
  {
    val camera = if (forExistingUser) CameraFragment.createForExistingUser() else CameraFragment.createForNetworkCreation()
    FragmentNavigator.showFragment(camera, dismissListener = onDismiss)
  }

  fun onInputChanged() = onFieldChanged()

  /** Save is offered once a name differs from the user's or a new photo waits. */
  fun onFieldChanged()
  {
    // Compares the fields' current text with the saved names. Editing only the first name makes
    // changed true even though the last name still matches.
    val changed = firstNameModel.inputText.get(handler) != user.firstName
      || lastNameModel.inputText.get(handler) != user.lastName
      || user.hasNewAvatar()
    buttonModel.markEnabled(changed)
  }

  fun onKeyboardDone() = onActionButtonClicked()

  /** Saves the edits on the user, then returns to the membership status. */
  fun onActionButtonClicked()
  {
    // This guard also covers the keyboard Done path, which calls here without going through the
    // button.
    if (!buttonModel.isEnabled) return
    // The names are written onto the user before commitChanges, so they are already on the user
    // object whatever the commit's outcome.
    user.firstName = firstNameModel.inputText.get(handler)
    user.lastName = lastNameModel.inputText.get(handler)
    // The button is marked busy before the asynchronous commit starts.
    buttonModel.markBusy()
    // Only the MNConsumer class is checked by this cast at runtime; the CommandError type argument
    // is unchecked.
    user.commitChanges(handler, SwitchableAction(this, 6), CaseConsumer(this, 9) as com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError>)
  }
}
