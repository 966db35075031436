/*
 * Builds its screen from components: a title bar, a body and a footer. The body holds a camera
 * preview fed by a Chime camera capture source, a camera picker, a title field and two checkboxes.
 * The footer holds a divider, a usage row, a spinner, a spacer and the go-live button. Every
 * choice is written onto the LiveBroadcast read from the arguments, and the caller's dismiss,
 * success and error callbacks travel in the same Bundle as Serializable values. When meeting data
 * arrives, meetingDataConsumer points the broadcast at the new live space, hands the data on and
 * then dismisses. The capture source started during setup is stopped in onDestroy.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Space
import app.bindings.ResultConsumer
import app.bindings.ViewResultConsumer
import app.consumers4.CallbackConsumer
import app.consumers4.TaggedConsumer
import app.dispatch5.SwitchConsumer2
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Last step before a new livestream starts: camera preview and choice, the stream's title,
 * whether members are notified and whether it is recorded, and the live time left on the plan.
 * "Go live" creates the live space and joins it as speaker.
 */
class ReadyToGoFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Argument keys. create() and the lazy getters below must use the same strings.
        private const val KEY_LIVE_BROADCAST = "live_broadcast"
        private const val KEY_ACTION_DISMISS = "dismiss"
        private const val KEY_CONSUMER_SUCCESS = "success"
        private const val KEY_CONSUMER_FAILURE = "error"

        // Each value is cast to Serializable before it is put in the Bundle, so a callback that
        // does not implement Serializable throws ClassCastException here at call time.
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>,
        ): ReadyToGoFragment = ReadyToGoFragment().also { fragment ->
            fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                putSerializable(KEY_LIVE_BROADCAST, liveBroadcast as Serializable)
                putSerializable(KEY_ACTION_DISMISS, onDismiss as Serializable)
                putSerializable(KEY_CONSUMER_SUCCESS, onSuccess as Serializable)
                putSerializable(KEY_CONSUMER_FAILURE, onError as Serializable)
            }
        }
    }

    // region Arguments
    @get:JvmName("broadcastValue")
    val broadcast: LiveBroadcast by lazy { getArgumentSafe(KEY_LIVE_BROADCAST, LiveBroadcast.empty()) }
    // Unlike the other arguments, this is exposed as the Lazy itself, so every use reads
    // onDismiss.value.
    val onDismiss: Lazy<MNAction> = lazy { getArgumentSafe<MNAction>(KEY_ACTION_DISMISS, MNAction { }) }
    private val onSuccess: MNConsumer<ChimeMeetingData> by lazy {
        getArgumentSafe<MNConsumer<ChimeMeetingData>>(KEY_CONSUMER_SUCCESS, MNConsumer { })
    }
    val onError: MNConsumer<CommandError> by lazy {
        getArgumentSafe<MNConsumer<CommandError>>(KEY_CONSUMER_FAILURE, MNConsumer { })
    }

    // getBroadcast, broadcastSpace and getViewModel all return the same broadcast instance, so a
    // change made through one is seen through the others.
    fun getBroadcast(): LiveBroadcast = broadcast

    /** The broadcast being set up, with its parent space. */
    fun broadcastSpace(): LiveBroadcast = broadcast

    /** The broadcast holds the choices made on this screen. */
    fun getViewModel(): LiveBroadcast = broadcast

    /** Camera choices go through this screen, which also switches the preview. */
    fun deviceSettings(): ReadyToGoFragment = this
    // endregion

    /** The new live space is joined: its meeting data goes to the broadcast, then to the caller. */
    val meetingDataConsumer = MNConsumer<ChimeMeetingData> { data ->
        broadcast.liveSpace = LiveSpace.get(data.spaceId)
        // liveSpace is replaced first, so handleMeetingData sees the newly joined space rather
        // than the one the broadcast held before.
        LiveBroadcast.handleMeetingData(broadcast, onSuccess, data)
        // The screen is dismissed only after the data and onSuccess have been handed to
        // handleMeetingData.
        onDismiss.value.run()
    }

    // region Camera
    private val logger = ConsoleLogger(LogLevel.OFF)
    // The capture source's texture factory and the preview's render view are both given this one
    // factory to build their EGL cores from.
    private val eglCoreFactory = DefaultEglCoreFactory()
    // Created together with the fragment, started in setupCameraPreview and stopped in onDestroy.
    private val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.getContext(),
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory),
    )
    // Null until setupCameraPreview runs. setSelectedCamera and onDestroy skip the preview while
    // it is null.
    private var cameraPreviewComponent: ViewComponent<LiveSpeakerView>? = null

    // Keeps the broadcast, the capture device and the preview mirroring in step; only a front
    // camera is mirrored.
    fun setSelectedCamera(device: MediaDevice)
    {
        broadcast.selectedCamera = device
        cameraCaptureSource.device = device
        cameraPreviewComponent?.wrappedView?.video?.mirror = device.type == MediaDeviceType.VIDEO_FRONT_CAMERA
    }
    // endregion

    // region Components
    val goLiveButton = LegacyButtonComponent(LegacyButtonModel())
    // Starts with an empty string; the hours-left text is set later.
    val engagementBoostText = TextComponent.create(String(), 3211536)
    val engagementBoostContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    // Lazy because creating the view calls requireContext(), which throws while the fragment is
    // not attached.
    val engagementBoostSpinner by lazy { ViewComponent(ProgressBar(requireContext())) }
    val footerSpacer by lazy { ViewComponent(Space(requireContext())) }
    // endregion

    override fun isPopupNavigation(): Boolean = true

    // The getter always returns false and the setter ignores any value assigned.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(_) {}

    override fun onDestroy()
    {
        // Capture stops before the sink is detached and the render view released, so no frame is
        // delivered to a released view.
        cameraCaptureSource.stop()
        cameraPreviewComponent?.wrappedView?.video?.let { videoView ->
            cameraCaptureSource.removeVideoSink(videoView)
            videoView.release()
        }
        // The superclass runs last, after the camera and preview are torn down.
        super.onDestroy()
    }

    override fun onSetupComponents()
    {
        TitleModel().apply {
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            setPrimaryLeftAsDismiss { onDismiss.value.run(); true }
            toggleShadow(false)
            setTitle(R.string.ready_to_go)
        }.let(::TitleComponent).attachToFragment(this)

        // Components are added in this order. Body items come first; the footer items follow, with
        // the go-live button last. fetchUsage comes after the spinner and spacer exist, because
        // its results act on them.
        setupCameraPreview()
        setupTitleEdit()
        setupOptions()
        setupEngagementBoost()
        setupGoLiveButton()
        fetchUsage()
    }

    private fun setupCameraPreview()
    {
        broadcast.initializeCamera()

        val videoPreview = LiveSpeakerView(requireContext())
        val width = resources.getDimensionPixelSize(R.dimen.pixel_185dp)
        // toInt truncates toward zero, so any fractional pixel of height is dropped.
        val height = (width / AspectRatio.getRatio(2)).toInt()
        // The render view is initialised with the shared EGL factory before it is registered as a
        // sink and capture starts.
        val renderView = DefaultVideoRenderView(requireContext()).apply {
            logger = this@ReadyToGoFragment.logger
            init(eglCoreFactory)
        }
        // The sink is added and the device set before start(), so the first frames reach the
        // preview from the chosen camera.
        cameraCaptureSource.addVideoSink(renderView)
        cameraCaptureSource.device = broadcast.selectedCamera
        cameraCaptureSource.start()
        // initialize takes the height before the width.
        videoPreview.initialize(renderView, height, width)
        // Same rule as setSelectedCamera. A null selected camera compares unequal, so the preview
        // starts unmirrored.
        videoPreview.video.mirror = broadcast.selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
        videoPreview.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        videoPreview.setBackgroundColor(MNColor.black)

        val previewComponent = ViewComponent(videoPreview).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_24dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }
        addBodyComponent(previewComponent)
        // Stored so later camera switches and onDestroy can reach the render view.
        cameraPreviewComponent = previewComponent

        val mediaSetup = LiveBroadcastMediaSetupModel().also {
            it.availableCameras = broadcast.availableCameras
            it.selectedCamera = broadcast.selectedCamera
            // Goes through deviceSettings(), which is this fragment, so a pick in the picker
            // updates the broadcast, the capture device and the mirroring together.
            it.onCameraSelectedHandler = MNConsumer { device -> deviceSettings().setSelectedCamera(device) }
        }.let(::LiveBroadcastMediaSetupComposite).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }
        addBodyComponent(mediaSetup)
    }

    private fun setupTitleEdit()
    {
        val titleEdit = LegacyEditComponent(LegacyEditModel().apply {
            setTitleText(R.string.live_space)
            // The field starts with the broadcast's current title, resolved against this context.
            setInputText(broadcast.title.get(requireContext()))
        }).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
            // Going live needs a title, see FragmentBiConsumer case 0.
            val onTitleChanged = app.callbacks4.FragmentBiConsumer(this@ReadyToGoFragment, 0)
            textChangeHandler = MNBiConsumer { component, text -> onTitleChanged.accept(component, text) }
        }
        addBodyComponent(titleEdit)
    }

    private fun setupOptions()
    {
        val notifyModel = CheckBoxModel()
            .setText(R.string.notify_members_title)
            .setDescription(R.string.notify_members_live_subtitle)
        // The checkbox starts from the broadcast's current flag.
        if (broadcast.shouldNotifyMembers) notifyModel.setChecked()
        notifyModel.setTooltipClickListener { SwitchConsumer2(this, 11).accept(it) }
        // The listener sees the state before the toggle.
        notifyModel.setOnCheckChangedListener { model ->
            broadcast.shouldNotifyMembers = !model.isChecked
            true
        }
        addBodyComponent(CheckBoxComponent(notifyModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        })

        val recordModel = CheckBoxModel().setText(R.string.record_video)
        if (broadcast.shouldRecord) recordModel.setChecked()
        // The recording tooltip shows a plain info dialog with a fixed string.
        recordModel.setTooltipClickListener { DialogUtil.showInfo(MNString.fromStringRes(R.string.live_recording_tooltip)) }
        // As with notify, the stored value is the negation of the state the model held before the
        // toggle. It is written through getViewModel(), which is the same broadcast.
        recordModel.setOnCheckChangedListener { model ->
            getViewModel().setShouldRecord(!model.isChecked)
            true
        }
        addBodyComponent(CheckBoxComponent(recordModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        })
    }

    private fun setupEngagementBoost()
    {
        // The footer is built top to bottom: divider, usage row, spinner, then spacer.
        // setupGoLiveButton appends the button after all of them.
        addFooterComponent(DividerComponent.separator(R.dimen.pixel_2dp, MNColor.grey_7).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        })

        // Shown once the usage has loaded, with an upgrade button next to the hours left.
        val upgradeButton = LegacyButtonComponent(LegacyButtonModel().apply {
            setTitle(R.string.upgrade)
            setOnClickHandler { button -> TaggedConsumer(this@ReadyToGoFragment, 8).accept(button) }
        }).setStyle(ButtonStyle.LIVE_BUTTON)
        engagementBoostContainer.apply {
            setLeftComponent(engagementBoostText)
            setRightComponent(upgradeButton)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
            model.gone()
        }
        addFooterComponent(engagementBoostContainer)

        // Of the usage row, spinner and spacer, only the spinner starts visible.
        engagementBoostSpinner.withBottomMarginRes(R.dimen.pixel_16dp)
        addFooterComponent(engagementBoostSpinner)

        // Starts hidden, so at first the spinner alone takes up this footer space.
        footerSpacer.model.gone()
        addFooterComponent(footerSpacer)
    }

    private fun setupGoLiveButton()
    {
        goLiveButton.model.apply {
            setThemeContext(broadcast.parentSpace)
            setTitle(R.string.go_live)
            // Starts enabled only for a non-blank title; a title of three spaces, for example,
            // leaves it disabled. Later edits go through the title's change handler.
            markEnabled(broadcast.title.get(requireContext()).isNotBlank())
            // Creates the live space and joins it, see ResultConsumer case 4.
            setOnClickHandler { button -> ResultConsumer(button, this@ReadyToGoFragment, 4).accept(button) }
        }
        // The style is applied after the model is configured, using the same live style as the
        // upgrade button.
        goLiveButton.setStyle(ButtonStyle.LIVE_BUTTON)
        goLiveButton.withHorizontalMarginsRes(R.dimen.pixel_16dp)
        goLiveButton.withBottomMarginRes(R.dimen.pixel_16dp)
        addFooterComponent(goLiveButton)
    }

    private fun fetchUsage()
    {
        // Fills in the hours left (CallbackConsumer case 8); on failure the spinner gives way to a
        // spacer (ViewResultConsumer case 5).
        val onUsage = CallbackConsumer(this, 8)
        val onUsageError = ViewResultConsumer(this, 5)
        // Each result is forwarded unchanged to its consumer: usage data to onUsage, errors to
        // onUsageError.
        LiveSpace.getUsage(this, MNConsumer { onUsage.accept(it) }, MNConsumer { onUsageError.accept(it) })
    }
}
