/*
 * Shows a popup where the user previews their camera, picks camera, microphone, audio and video
 * options, and joins a live broadcast as a speaker. create stores the broadcast, the dismiss
 * action and the success and error consumers as Serializable entries in the fragment's Bundle, and
 * the lazy providers read them back with fallback defaults. onSetupComponents builds the title, a
 * camera preview fed by a Chime camera capture source, the media setup composite and a join
 * button. joinBroadcast reads the composite's current choices, calls the repository, and sends the
 * result to the success or error consumer. The capture source is started during setup and torn
 * down in onDestroy, which reads the lateinit preview component, so setup must run before destroy.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.DMProblem
import com.syrino.android.app.network.ProblemType
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.repositories.LiveBroadcastsRepository
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class JoinAsSpeakerFragment : FullComponentFragment(), DisableSpaceContext
{
    // Lazy, so the Bundle is read on first access after create has filled it;
    // LiveBroadcast.empty() is used when the key is absent.
    private val liveBroadcastProvider = lazy { getArgumentSafe(KEY_LIVE_BROADCAST, LiveBroadcast.empty()) }
    val dismissActionProvider = lazy { getArgumentSafe<MNAction>(KEY_ACTION_DISMISS, MNAction { }) }
    private val successConsumerProvider = lazy {
        getArgumentSafe<MNConsumer<ChimeMeetingData>>(KEY_CONSUMER_SUCCESS, MNConsumer { })
    }
    private val errorConsumerProvider = lazy {
        getArgumentSafe<MNConsumer<CommandError>>(KEY_CONSUMER_FAILURE, MNConsumer { })
    }
    // Logging is switched off; this one logger is shared by the capture source factory and the
    // render view.
    private val logger = ConsoleLogger(LogLevel.OFF)
    // Shared by the capture source and the render view that is initialised in onSetupComponents.
    private val eglCoreFactory = DefaultEglCoreFactory()
    // Built along with the fragment, but it only captures after start() in onSetupComponents and
    // is stopped in onDestroy.
    val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.getContext(),
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory),
    )
    // Null until onSetupComponents runs, so the getters below fall back to an empty mic id and
    // false for audio and video.
    var mediaSetupComposite: LiveBroadcastMediaSetupComposite? = null
    // Assigned in onSetupComponents and read by onDestroy and the camera switch handler; any read
    // before setup throws UninitializedPropertyAccessException.
    lateinit var cameraPreviewComponent: ViewComponent<LiveSpeakerView>
    private var joinButton = LegacyButtonComponent(LegacyButtonModel())

    val liveBroadcast : LiveBroadcast get() = liveBroadcastProvider.value
    private val dismissAction : MNAction get() = dismissActionProvider.value
    val onSuccess : MNConsumer<ChimeMeetingData> get() = successConsumerProvider.value
    val errorConsumer : MNConsumer<CommandError> get() = errorConsumerProvider.value
    // An empty string means no composite or no selected microphone; joinBroadcast passes it on
    // unchanged.
    private val selectedMicId : String get() = mediaSetupComposite?.model?.selectedMicrophone?.id ?: ""
    private val playAudio : Boolean
        get() = mediaSetupComposite?.model?.playAudio ?: false
    private val playVideo : Boolean
        get() = mediaSetupComposite?.model?.playVideo ?: false

    companion object
    {
        private const val KEY_LIVE_BROADCAST = "live_broadcast"
        private const val KEY_ACTION_DISMISS = "dismiss"
        private const val KEY_CONSUMER_SUCCESS = "success"
        private const val KEY_CONSUMER_FAILURE = "error"

        @JvmStatic
        fun create(
            liveBroadcast : LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { },
        ): JoinAsSpeakerFragment
        {
            val newFragment = JoinAsSpeakerFragment()

            // A freshly built fragment normally has no arguments, so a new Bundle is used.
            val arguments = newFragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values[KEY_LIVE_BROADCAST] = liveBroadcast
            values[KEY_ACTION_DISMISS] = onDismiss
            values[KEY_CONSUMER_SUCCESS] = onSuccess
            values[KEY_CONSUMER_FAILURE] = onError
            // Each value is cast to Serializable before putSerializable; a value that does not
            // implement it fails here with ClassCastException.
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            newFragment.arguments = arguments

            return newFragment
        }
    }

    override fun isPopupNavigation(): Boolean = true
    // The getter always reports false and the setter ignores assignments, so closing the popup
    // goes through dismissAction rather than a swipe.
    override var canSwipeToDismiss : Boolean
        get() = false
        set(_) {}

    override fun onDestroy()
    {
        // Capture is stopped first, then the view is detached as a sink, and only then is the view
        // released, so capture ends before the sink it feeds is released.
        val videoView = cameraPreviewComponent.wrappedView.video
        cameraCaptureSource.stop()
        cameraCaptureSource.removeVideoSink(videoView)
        videoView.release()
        super.onDestroy()
    }

    override fun onSetupComponents()
    {
        TitleModel().apply()
        {
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            // The title's left button runs the dismiss action passed to create.
            setPrimaryLeftAsDismiss { dismissAction.run(); true }
            toggleShadow(false)
            setTitle(R.string.ready_to_go)
        }.let(::TitleComponent).attachToFragment(this)

        val availableCameras = AppUtil.getCameraDevices()

        val videoPreview = LiveSpeakerView(requireContext())
        val width = ContextResolver.d(this, R.dimen.pixel_185dp)
        // Height is width divided by the ratio and truncated; for example, width 300 with a ratio
        // of 1.5 gives height 200.
        val height = (width / AspectRatio.getRatio(2)).toInt()
        val renderView = DefaultVideoRenderView(requireContext()).apply()
        {
            logger = this@JoinAsSpeakerFragment.logger
            init(eglCoreFactory)
        }.also()
        {
            // The sink is attached and the device chosen before start() in the next block, so
            // capture begins on the first listed camera; with no cameras the device is null and
            // mirroring is false.
            cameraCaptureSource.addVideoSink(it)
            cameraCaptureSource.device = availableCameras.firstOrNull()
            // Only a front camera preview is mirrored.
            videoPreview.video.mirror = cameraCaptureSource.device?.type ==
                MediaDeviceType.VIDEO_FRONT_CAMERA
        }.also {
            cameraCaptureSource.start()
        }
        // initialize takes the height before the width.
        videoPreview.initialize(renderView, height, width)
        videoPreview.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        videoPreview.setBackgroundColor(MNColor.black)

        val videoPreviewComponent = ViewComponent(videoPreview).apply()
        {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_24dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }
        addBodyComponent(videoPreviewComponent)
        cameraPreviewComponent = videoPreviewComponent

        val mediaSetup = LiveBroadcastMediaSetupModel()
            .also()
            {
                it.availableCameras = availableCameras
                // Uses the same firstOrNull choice as the capture source above, so the picker and
                // the preview start on the same camera.
                it.selectedCamera = it.availableCameras.firstOrNull()
                // Selecting another camera switches the capture source's device and recomputes
                // mirroring for the new camera type.
                it.onCameraSelectedHandler = MNConsumer { cameraToSwitch ->
                    cameraCaptureSource.device = cameraToSwitch
                    cameraPreviewComponent.wrappedView.video.mirror = cameraCaptureSource.device?.type ==
                        MediaDeviceType.VIDEO_FRONT_CAMERA
                }
            }
            .let(::LiveBroadcastMediaSetupComposite).apply()
        {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }
        addBodyComponent(mediaSetup)
        mediaSetupComposite = mediaSetup

        addFooterComponent(DividerComponent.separator(R.dimen.pixel_2dp, MNColor.grey_7)
            .apply()
            {
                withBottomMarginRes(R.dimen.pixel_16dp)
                withHorizontalMarginsRes(R.dimen.pixel_16dp)
            })

        joinButton.also()
        { button ->
            button.model.apply()
            {
                // The button is themed from the broadcast's parent space.
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.join_speaker)
                setOnClickHandler { _ -> joinBroadcast() }
            }
            button.setStyle(ButtonStyle.LIVE_BUTTON)
            button.withHorizontalMarginsRes(R.dimen.pixel_16dp)
            button.withBottomMarginRes(R.dimen.pixel_16dp)
        }.let { addFooterComponent(it) }
    }

    private fun joinBroadcast()
    {
        // The audio, video and microphone choices are read when the button is clicked, not when
        // the screen is built. If the meeting is null or the Chime optional is empty, the error
        // consumer receives a CommandError with problem code -3 and the popup stays open.
        LiveBroadcastsRepository.joinAsSpeaker(
            liveBroadcast
            , playAudio
            , playVideo
            , selectedMicId
        )
        { meeting, oChime ->
            if (meeting == null || oChime.isEmpty) errorConsumer.accept(
                CommandError(
                    DMProblem(
                        ProblemType.UNKNOWN, "Unable to get meeting attendee information", -3
                    ).toThrowable()
                )
            )
            else
            {
                // oChime was checked as non-empty just above, so get() returns a value.
                val chime = oChime.get()
                val chimeMeetingData = ChimeMeetingData(
                    meeting.externalMeetingId, chime.joinToken, chime.attendeeId, true
                )
                onSuccess.accept(chimeMeetingData)
                // The dismiss action runs only after the success consumer has received the meeting
                // data.
                dismissAction.run()
            }
        }
    }
}
