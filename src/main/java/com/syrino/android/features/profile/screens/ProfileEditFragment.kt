/*
 * Builds the current user's editable profile screen and handles leaving it. On setup the screen is
 * cleared, a spinner is shown and the user model is asked to refresh. populateProfile then
 * rebuilds every section from scratch, and its edit callbacks write straight into the passed User
 * object. It registers some sections in components under EditTarget keys. Once rendering is done,
 * the "target" argument from create picks a section to scroll to, or opens the location picker. On
 * back, the user's isDirty flag decides whether to offer a save first.
 */
package com.syrino.android.features.profile.screens

import app.callbacks5.RoutingConsumer
import app.lambdas.ActionRunner
import com.syrino.android.features.camera.screens.CameraFragment
import android.util.SparseArray
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.components.CoverButtonComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class ProfileEditFragment : BaseProfileFragment<ProfileEditFragment>(), OnFragmentBackListener {
    /**
     * The EditTarget values are plain Ints, used both as the "target" argument and as keys into
     * components. LOCATION_PICKER never gets a component; instead it opens the location editor.
     * With SOURCE retention the annotation marks nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EditTarget {
        companion object {
            const val DEFAULT: Int = 0
            const val MINI_BIO: Int = 1
            const val SEGMENT: Int = 2
            const val LOCATION: Int = 3
            const val LOCATION_PICKER: Int = 31
            const val INTRODUCTION: Int = 5
            const val LINKS: Int = 4
        }
    }

    /**
     * Filled on each populateProfile call, and SparseArray.put replaces older entries. DEFAULT,
     * LINKS and LOCATION_PICKER never get an entry, so scrolling for them finds null and does
     * nothing.
     */
    val components = SparseArray<BaseComponent<*, *>>()

    // Whether the user's location was a guessed one when this screen was created
    private val hasGuessedLocation = User.current().hasGuessedLocation
    /**
     * Held only in this fragment. It is set when the guessed location badge is tapped and changes
     * that badge's icon on the next populateProfile.
     */
    var locationVerified = false
    lateinit var executor: ParallelExecutor

    /**
     * When the user is dirty, onContinueBack runs only after a successful commit. A failed commit
     * or a dismissed dialog leaves the user on this screen.
     */
    override fun onBack(onContinueBack: MNAction?) {
        if (User.current().isDirty) {
            DialogHelper.showSaveConfirmDialog { saveChanges(onContinueBack) }
        } else {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    /**
     * The spinner added here is removed by populateProfile. A refresh error goes to
     * showCommandError, which navigates back.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()
        clearMainContainer()
        addSpinnerPlaceholder()
        User.current().refresh(
            this,
            ActionRunner(this, 10),
            { showCommandError(it) }
        )
    }

    /**
     * The loading dialog is closed on both outcomes, but the action runs only on success.
     */
    fun saveChanges(action: MNAction?) {
        LoadingDialog.showDark()
        User.current().commitChanges(
            this,
            { LoadingDialog.close(); MNCallback.safeInvoke(action) },
            { LoadingDialog.close() }
        )
    }

    /**
     * Clearing the container first lets this method be called again, as the location badges do,
     * without duplicating sections.
     */
    fun populateProfile(user: User) {
        removeSpinnerPlaceholder()
        clearMainContainer()

        // An unsaved new avatar is shown in preference to the stored URL.
        if (user.hasNewAvatar()) {
            addAvatar(user.newAvatar).setOnClickListener { launchAvatarEditor() }
        } else {
            addAvatar(user.avatarUrl).setOnClickListener { launchAvatarEditor() }
        }

        // On SSO networks the name is read-only text, and tapping its link opens the SSO editor
        // instead of name fields.
        if (Network.current().isSSO) {
            addText(user.fullName, 2097184, 1).setOnLinkClickedListener { _, _ -> launchSsoProfileEditor() }
        } else {
            addSplitEditField(
                R.string.first_name,
                R.string.last_name,
                user.firstName,
                user.lastName,
                { _, text -> user.firstName = text },
                { _, text -> user.lastName = text }
            )
        }

        val coverButtonComponent = CoverButtonComponent().withTopMarginRes(R.dimen.pixel_16dp)
            .setOnClickListener { launchCoverPhotoEdit() }

        addMainContainerComponent(coverButtonComponent)

        if (Network.current().isSSO && Network.current().isSSOMiniBioLocked) {
            // If we're a SSO GroupSpace with a locked Mini Bio, we just need to display a text comp
            addText(user.miniBio, 3145728, 1)
                .withTopMarginRes(R.dimen.pixel_32dp)
                .setOnClickListener { launchSsoProfileEditor() }
        } else {
            // Only this branch registers MINI_BIO, so on SSO networks with a locked mini bio that
            // target has nothing to scroll to.
            val c = addEditField(
                R.string.mini_bio,
                R.string.mini_bio,
                true,
                user.miniBio
            ) { _, text -> user.miniBio = text }
            components.put(EditTarget.MINI_BIO, c)
        }

        // The segment title badge appears only when the user has a segment. The pencil badge is
        // always last. Any tap opens the segment editor because the callback ignores which badge
        // was hit.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
            val profileModels = mutableListOf<BadgeModel>()
            if (user.hasSegment()) {
                profileModels.add(
                    BadgeModel.createProfileButtonBadge(
                        text = MNString.fromString(user.segmentTitle)
                    )
                )
            }
            profileModels.add(
                BadgeModel.createProfileButtonBadge(R.drawable.pencil_24, iconColorOverride = SMALL_ICON_COLOR)
            )

            val c = addBadgeGroup(
                Network.current().segmentSiloName.get(this),
                profileModels.toTypedArray()
            ) { launchSegmentEditor() }
            components.put(EditTarget.SEGMENT, c)
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            val profileModels = mutableListOf<BadgeModel>()
            var locationBadge: BadgeModel? = null
            val editBadge: BadgeModel
            var deleteBadge: BadgeModel? = null

            // With a location the group holds three badges: location, edit and delete. Without one
            // it holds a single add badge.
            if (user.hasLocation()) {
                // The icon depends on two flags. Guessed and not yet verified gives the question
                // icon. Verified gives the check. Any other location gives the pin.
                locationBadge = when {
                    user.hasGuessedLocation && !locationVerified -> BadgeModel.createProfileButtonBadge(
                        R.drawable.poll_question_circle_16,
                        MNString.fromString(user.location),
                        iconColorOverride = SMALL_ICON_COLOR
                    )
                    locationVerified -> BadgeModel.createProfileButtonBadge(
                        R.drawable.check_32,
                        MNString.fromString(user.location),
                        iconColorOverride = MNColor.color_5
                    )
                    else -> BadgeModel.createProfileButtonBadge(
                        R.drawable.location_fill_16,
                        MNString.fromString(user.location),
                        iconColorOverride = MNColor.color_5
                    )
                }
                profileModels.add(locationBadge)

                editBadge = BadgeModel.createProfileButtonBadge(R.drawable.pencil_16, iconColorOverride = SMALL_ICON_COLOR)
                profileModels.add(editBadge)

                deleteBadge = BadgeModel.createProfileButtonBadge(R.drawable.trash_16, iconColorOverride = SMALL_ICON_COLOR)
                profileModels.add(deleteBadge)
            } else {
                editBadge = BadgeModel.createProfileButtonBadge(R.drawable.add_16, iconColorOverride = MNColor.white)
                profileModels.add(editBadge)
            }
            val c = addBadgeGroup(
                R.string.location, profileModels.toTypedArray()
            ) { badge ->
                // Each badge of the location group triggers its own action
                when {
                    // Badges are matched by identity, so only the objects built in this render
                    // match. Without a location, deleteBadge and locationBadge stay null, and the
                    // lone add badge falls through to the editor.
                    badge === deleteBadge -> {
                        user.clearLocation()
                        populateProfile(user)
                    }
                    // Tapping a guessed location marks it verified and redraws instead of opening
                    // the editor. A non-guessed location badge opens the editor.
                    badge === locationBadge && user.hasGuessedLocation -> {
                        locationVerified = true
                        populateProfile(user)
                    }
                    else -> launchLocationEditor()
                }
            }
            components.put(EditTarget.LOCATION, c)
            // This uses the flag captured when the fragment was created, not the user's current
            // one. The info text therefore stays after verification for as long as a location
            // exists.
            if (user.hasLocation() && hasGuessedLocation) {
                addText(
                    R.string.guessed_location_info,
                    4214784
                )
            }
        }

        addPersonalLinks(user.getPersonalLinks()!!, true, true)

        val introList =
            addEditField(
                R.string.introduction,
                R.string.introduction,
                true,
                user.introductionText
            ) { _, text -> user.introductionText = text }.withBottomMarginRes(R.dimen.pixel_40dp)
        components.put(EditTarget.INTRODUCTION, introList)

        // Rendering must happen before the delayed lookup so that the components exist to scroll
        // to.
        renderAndPopulate()
        // For example, create(EditTarget.LOCATION) scrolls to components.get(3), the location
        // group, while create(31) opens the location editor instead.
        val editTarget = getArgumentSafe("target", EditTarget.DEFAULT)
        // Bring the requested edit target into view once the layout has been rendered
        runWithDelay({
            if (editTarget == EditTarget.LOCATION_PICKER) {
                launchLocationEditor()
            } else {
                components.get(editTarget)?.let { scrollToComponent(it, true) }
            }
        }, 300)
        // Removing the argument makes the target apply once. Later redraws, such as after deleting
        // a location, then read DEFAULT and neither scroll nor reopen the picker.
        arguments?.remove("target")
    }

    override fun isPopupNavigation(): Boolean = true

    fun launchAvatarEditor() {
        Timber.d("Launching Avatar Photo Editor...")
        // A locked avatar on an SSO network is edited through the SSO dialog. Otherwise the camera
        // opens only after the camera permission is handled.
        if (Network.current().isSSO && Network.current().isSSOAvatarLocked) {
            launchSsoProfileEditor()
        } else {
            DevicePermissionHandler.handlePermission(
                { FragmentNavigator.showFragment(CameraFragment.createForExistingUser(true)) },
                DevicePermissionHandler.Permission.CAMERA
            )
        }
    }

    // The cover photo picker is opened through the shared routing callback (route 13).
    private fun launchCoverPhotoEdit() = RoutingConsumer(this, 13).acceptThrows(null)

    /**
     * This is reached from the location badges, from the badge callback's fallback branch, and
     * from the LOCATION_PICKER target.
     */
    fun launchLocationEditor() {
        Timber.d("Launching Location Editor...")
        val m = SearchLocationFragment()
        m.setSaveOnServer(false)
        FragmentNavigator.showFragment(m)
    }

    fun launchSsoProfileEditor() {
        Timber.d("Launching SSO Profile Editor...")
        val m = SSOProfileDialog.create(true)
        FragmentNavigator.showDialog(m)
    }

    fun launchSegmentEditor() {
        Timber.d("Launching Segment Editor...")
        val m = SearchSegmentFragment()
        m.setSaveOnServer(false)
        FragmentNavigator.showFragment(m)
    }

    /**
     * A new uploaded background wins over a canned one. When neither exists, the method returns
     * false and leaves the background untouched.
     */
    fun applyNewBackground(): Boolean =
        when {
            User.current().hasNewBackground() -> {
                setBackgroundImage(User.current().getNewBackground())
                true
            }
            User.current().hasNewCannedBackground() -> {
                setBackgroundImage(User.current().newCannedBackground)
                true
            }
            else -> false
        }

    /**
     * Dismissing the error dialog triggers a back press, so a failed refresh leaves the screen.
     */
    fun showCommandError(error: CommandError) {
        DialogUtil.showError(error) { FragmentNavigator.handleBackPressed() }
    }

    companion object {
        /**
         * Get an edit profile view controller
         *
         * @return a view controller
         */
        @JvmStatic
		@JvmOverloads
        fun create(target: Int = EditTarget.DEFAULT): ProfileEditFragment {
            // The target is stored as the "target" argument, which populateProfile reads once and
            // then removes.
            val fragment = ProfileEditFragment()
            HackUtil.attachFragmentArg(fragment, "target", target)
            return fragment
        }
    }
}
