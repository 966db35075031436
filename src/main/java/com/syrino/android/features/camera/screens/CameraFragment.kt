/*
 * Runs the camera as a popup screen made of a title bar, the live camera, a hidden preview and a
 * control row. The shutter triggers the camera, whose result handler passes the captured bitmap to
 * showCapturedBitmap. That method swaps the camera for the preview and turns the title into Okay
 * and Cancel. Cancel leads to onLeftButtonClicked, which restores the camera and controls and
 * empties both bitmaps, while Okay hands off through onGutterTextClicked. The two factories differ
 * only in the flags they attach as arguments.
 */
package com.syrino.android.features.camera.screens

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.callbacks3.SwitchingConsumer
import app.media.LocalFileChecks
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraControlModel
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.camera.components.CameraPreviewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber

class CameraFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // saveOnBack becomes the "auto_save" argument; JvmOverloads also gives Java callers a
        // no-argument overload.
        @JvmStatic
        @JvmOverloads
        fun createForExistingUser(saveOnBack: Boolean = false): CameraFragment
        {
            val fragment = CameraFragment()
            HackUtil.attachFragmentArgs(fragment, mapOf(
                "onboarding_network_creation" to false,
                "auto_save" to saveOnBack
            ))
            return fragment
        }

        @JvmStatic
        fun createForNetworkCreation(): CameraFragment
        {
            val fragment = CameraFragment()
            HackUtil.attachFragmentArgs(fragment, mapOf(
                "onboarding_network_creation" to true,
                "auto_save" to false
            ))
            return fragment
        }
    }

    // Reused across both stages; the title buttons are swapped on this one model rather than on a
    // new title.
    private val titleModel = TitleModel.createFor(this).setColorStyle(1)

    lateinit var cameraComponent : CameraComponent
    private lateinit var controlComponent: CameraControlComponent
    private lateinit var previewComponent: CameraPreviewComponent

    // Set to true when Cancel returns to the camera, and back to false when a picture is
    // previewed; while it is true, a further left click calls cancel.
    private var previewShown = false

    //region Lifecycle
    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        TitleComponent(titleModel).attachToFragment(this)
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_80dp))

        // The camera delivers a BITMAP result in PICTURE mode, so the handler reads the model's
        // bitmap; a capture with no bitmap is ignored.
        cameraComponent = CameraComponent(
            CameraModel()
                .setResultMode(CameraModel.ResultMode.BITMAP)
                .setCameraMode(CameraModel.CameraMode.PICTURE)
        )
            .setMediaResultHandler(MNConsumer { camera -> camera.model.bitmap?.let(::showCapturedBitmap) })
        addBodyComponent(cameraComponent)

        previewComponent = CameraPreviewComponent(CameraPreviewModel())
        addBodyComponent(previewComponent)
        // Hidden until a picture is captured or loaded.
        previewComponent.model.gone()
        addBodyComponent(DividerComponent.spaceDivider40dp())

        controlComponent = CameraControlComponent(CameraControlModel()
            .setShowFlip(AppUtil.hasCameraFront() && AppUtil.hasCameraRear())
        )
            .setFlipClickedHandler { cameraComponent.model.flipCamera().markDirty() }
            .setPickerClickedHandler { app.dispatch5.ConsumerAdapter(this, 1).accept(it) }
            .setShutterClickedHandler { cameraComponent.trigger() }
        addBodyComponent(controlComponent)

        withBodyBackgroundColorRes(R.color.grey_1)
    }
    //endregion

    //region Overridden methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onSetupComponents having set cameraComponent; if it has not, the lateinit
        // access throws UninitializedPropertyAccessException.
        cameraComponent.initialize(viewLifecycleOwner)
    }
    //endregion

    //region Event handling
    private fun onLeftButtonClicked()
    {
        Timber.d("Left Button Clicked")
        if (previewShown)
        {
            cancel()
        }
        else
        {
            previewShown = true

            titleModel
                .setPrimaryLeftAsBackOrDismiss(this, MNResponder { cancel(); true })
                .clearRight()
                .markDirty()

            cameraComponent.model.show().clearBitmap()
            controlComponent.model.show()
            previewComponent.model.gone().clearBitmap().markDirty()
        }
    }

    fun showCapturedBitmap(bitmap: Bitmap)
    {
        cameraComponent.model.gone()
        controlComponent.model.invisible()
        previewComponent.model.show()

        // The bitmap is stored in the camera model as well as in the preview model;
        // onLeftButtonClicked later clears both.
        cameraComponent.model.setBitmap(bitmap)
        previewComponent.model.setBitmap(bitmap).markDirty()

        titleModel
            .setPrimaryRightTextButton(R.string.okay) { onGutterTextClicked() }
            .setPrimaryLeftTextButton(R.string.cancel) { onLeftButtonClicked() }
            .markDirty()

        previewShown = false
    }

    /** A picture picked from storage is previewed like a captured one. */
    fun onBitmapLoaded(bitmap: Bitmap) = showCapturedBitmap(bitmap)

    /** Okay in the preview: the captured picture becomes the avatar (see SwitchingConsumer case 1). */
    fun onGutterTextClicked() = SwitchingConsumer(this, 1).accept(TextGutterModel())

    private fun cancel()
    {
        AppUtil.hideKeyboard()
        FragmentNavigator.handleBackPressed()
    }

    //endregion
}
