/*
 * Runs one live broadcast screen: it joins a real-time Chime SDK meeting as a speaker or a viewer,
 * shows the remote or local video, and keeps a chat list and a composer over it. onSetupComponents
 * picks the join path after checking camera and microphone permissions, and joinSession and
 * fetchAndJoinAsViewer both lead to onChimeMeetingReady. That method creates the
 * DefaultMeetingSession, registers this fragment for audio, video-tile and device callbacks, and
 * starts it. The tile callbacks bind video either to one full-screen speakerView or to the
 * multi-speaker adapter. Session-stop callbacks and live-space property changes call
 * endLivestream, and onDestroy unregisters observers, leaves the meeting and releases the render
 * views.
 */
package com.syrino.android.features.live.views.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.PrimaryMeetingPromotionObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.launchOnState
import com.syrino.android.contexts.stringArrayFor
import com.syrino.android.contexts.stringFor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.components.PermissionsRequestCompositeModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import java.lang.ref.WeakReference
import app.layout.setHeightMatchParent
import spaces.fetchSpace

/**
 * Fragment for broadcasted Live Spaces
 */
class LiveBroadcastFragment : BaseConversationDetailFragment(), VideoTileObserver, AudioVideoObserver,
    DeviceChangeObserver {

    /**
     * Read lazily from the "live_broadcast" argument that create stores, so the key must match
     * create's key. When the argument is absent, LiveBroadcast.empty() is used.
     */
    private val broadcast: LiveBroadcast by lazy {
        getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    }

    /**
     * Returns the same lazily read object as broadcastViewModel, so both callers see one shared
     * instance.
     */
    fun liveBroadcast(): LiveBroadcast = broadcast

    /** Leaves the broadcast screen. */
    fun exitAction(): MNAction = onDismiss

    /** Off while the broadcast data is cleared, so the views refresh without a new load. */
    var shouldBeAbleToLoadData = true

    fun broadcastViewModel(): LiveBroadcast = broadcast

    /**
     * Sets the flag that endLivestream checks first. True makes later endLivestream calls return
     * at once, and false lets the teardown run again.
     */
    fun updateBroadcastState(ended: Boolean) { broadcastEnded = ended }

    /**
     * Always refreshes the participant count first. With loading allowed, refreshAfterSetup reruns
     * the base component setup and redraws the chat list; otherwise only the main container is
     * marked dirty.
     */
    fun refreshBroadcastViews() {
        updateParticipantButton()
        if (shouldBeAbleToLoadData) refreshAfterSetup() else updateLayout()
    }

    /** The join that waits for the permissions and the ready-to-go dialog. */
    fun pendingAction(): MNAction = MNAction { joinSession() }

    /** The header button's action at call time. */
    val action: MNAction get() = headerButtonAction()

    /**
     * Builds the header and speaker views with prepareBroadcast, then joins. For a speaker,
     * joinSession calls onSetupTitle and setupSpeakerView again itself.
     */
    val startBroadcastAction: MNAction = MNAction { prepareBroadcast(); joinSession() }

    override val primarySpaceContext: com.syrino.android.app.models.spaces.api.OwnableSpace get() = broadcast.parentSpace

    /**
     * Read lazily from the "on_dismiss" argument, with a no-op action as the default. The leave
     * and close buttons, the permission request, the ready-to-go dialog and endLivestream all
     * finish through it.
     */
    val onDismiss: MNAction by lazy {
        getArgumentSafe("on_dismiss", MNAction { })
    }

    companion object {
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast, onDismiss: MNAction): LiveBroadcastFragment {
            // Builds the fragment and stores both values in its arguments, so they are read back
            // by the lazy broadcast and onDismiss properties.
            val fragment = LiveBroadcastFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Each value is cast to Serializable before putSerializable. A LiveBroadcast or
            // MNAction that is not Serializable makes this cast throw ClassCastException.
            linkedMapOf<String, Any>(
                "live_broadcast" to liveBroadcast,
                "on_dismiss" to onDismiss
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            // The bundle is assigned back in case fragment.arguments was null and a new Bundle was
            // made above.
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Logging is turned off. This one logger is passed to the capture source, every render view,
     * the speaker adapter and the meeting session.
     */
    val consoleLogger = ConsoleLogger(LogLevel.OFF)
    /**
     * One EGL core factory is handed to the capture source, every DefaultVideoRenderView, the
     * speaker adapter and the meeting session.
     */
    val eglCoreFactory = DefaultEglCoreFactory()

    /**
     * Returned by shouldUpdateResume. It starts false, and nothing in this class changes it.
     */
    private var shouldUpdateResumeFlag = false
    /**
     * Set by onChimeMeetingReady, which both the speaker join and the viewer join reach. onDestroy
     * checks it to decide whether a non-speaker must leave the meeting and release media.
     */
    var joinedAsViewer = false
    /**
     * True once a speaker's audio or video session starts. It is cleared on a poor-network stop or
     * an ended audio call, and endLivestream uses it to choose between the reconnect dialog and
     * the plain "ended" dialog.
     */
    private var speakerConnected = false
    /**
     * Guards endLivestream so its dialogs and view clearing happen once. Audio stop, video stop
     * and the space observer can all call it.
     */
    private var broadcastEnded = false

    /**
     * Audio Video manager instance
     */
    var meetingSession: DefaultMeetingSession? = null

    /**
     * The default surface texture capture source to render video frames from camera
     * onto a display surface
     */
    val cameraCaptureSource: DefaultCameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.getContext(),
        consoleLogger,
        DefaultSurfaceTextureCaptureSourceFactory(consoleLogger, eglCoreFactory)
    )

    /**
     * Registered on the broadcast only in joinSession's speaker branch and removed in onDestroy's
     * speaker branch. Changes are posted to the UI thread before any view is touched.
     */
    private val broadcastObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                // Property id of the broadcast's selected camera
                when (propertyId) {
                    // Switches the capture device to the newly selected camera. It then recomputes
                    // mirroring on the single speaker view and on the adapter's local view, so
                    // only a front camera is shown mirrored.
                    10 -> {
                        cameraCaptureSource.device = broadcast.selectedCamera
                        speakerView?.video?.let {
                            it.mirror = cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                        }

                        speakerAdapter?.localSpeakerView?.video?.let {
                            it.mirror = cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered on the live space in onChimeMeetingReady and removed in onDestroy. Each handled
     * property id is run on the UI thread, and other ids are ignored.
     */
    val spaceObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                // Property ids of the live space: all, active state and valid state
                when (propertyId) {
                    0 -> updateParticipantButton()
                    // endLivestream returns early after its first run, so repeated notifications
                    // do not tear the screen down twice.
                    1 -> endLivestream()
                    2 -> loadingComponent.setLoadingMode(1)
                }
            }
        }
    }

    /**
     * Held weakly so a dismissed dialog is not kept alive by the fragment. showSmallDialog uses it
     * to dismiss the previous dialog before showing a new one.
     */
    private var smallDialogRef: WeakReference<SmallDialog>? = null
    /**
     * Set only by setupSpeakerView when the broadcast is multi-speaker. Tile callbacks are
     * forwarded to it instead of speakerView.
     */
    var speakerAdapter: LiveSpeakerAdapter? = null
    /**
     * Set only in single-speaker mode, and replaced on each setupSpeakerView call.
     * onVideoTileRemoved sets it back to null once no recorded tile is left.
     */
    var speakerView: LiveSpeakerView? = null

    /**
     * On promotion it starts the camera, publishes local video into the session and unmutes the
     * microphone, then rebuilds the header for speaker controls.
     */
    val primaryMeetingObserver = object : PrimaryMeetingPromotionObserver {
        override fun onPrimaryMeetingPromotion(status: MeetingSessionStatus) {
            super.onPrimaryMeetingPromotion(status)
            cameraCaptureSource.start()
            meetingSession?.audioVideo?.let {
                it.startLocalVideo(cameraCaptureSource)
                it.realtimeLocalUnmute()
            }
            onSetupTitle()
        }

        // Demotion does nothing beyond the interface's default behaviour.
        override fun onPrimaryMeetingDemotion(status: MeetingSessionStatus) {
            super.onPrimaryMeetingDemotion(status)
        }
    }

    /**
     * Error consumer for LiveSpace.fetchSpace. It only closes the loading dialog and does not
     * report the error.
     */
    val joinCallback = MNConsumer<CommandError> { LoadingDialog.close() }

    /** Shows a failed broadcast request to the user. */
    val errorHandler = MNConsumer<CommandError> { DialogUtil.showError(it) }

    /**
     * Used as the error consumer for joinAsViewer and for the join-as-speaker screen. It only
     * closes the loading dialog.
     */
    private val leaveCallback = MNConsumer<CommandError> { LoadingDialog.close() }

    /**
     * Passed to ReadyToGoDialog. It closes the loading dialog without showing the error.
     */
    private val reconnectCallback = MNConsumer<CommandError> { LoadingDialog.close() }

    private val demoteCallback = MNAction { demoteSpeaker() }

    /**
     * Dismisses any earlier dialog that is still alive, so at most one dialog from this fragment
     * is on screen. The builder block configures the new dialog before show.
     */
    fun showSmallDialog(function: SmallDialog.SmallDialogBuilder.() -> Unit) {
        smallDialogRef?.get()?.dismiss()
        val smallDialog = SmallDialog()
        smallDialogRef = WeakReference(smallDialog)
        SmallDialog.SmallDialogBuilder(smallDialog).apply(function).show()
    }

    /**
     * Reuses the single toastComponent. It sets the warning text and colours, marks the model
     * dirty so the change is drawn, and shows it; hideToast hides it again.
     */
    private fun showConnectionLostToast() {
        toastComponent.model.apply {
            text = MNString.fromStringRes(R.string.speaker_lost_connection)
            textColor = ToastStyle.getTextColor("warning")
            backgroundColor = ToastStyle.getBackgroundColor("warning")
            markDirty()
        }.show()
    }

    /**
     * Root of the body, matching the parent's height. The speaker container, loading component and
     * permission request are added as children, and the multi-speaker grid is added as its
     * background.
     */
    private val mainContainer = ContainerComponent(
        ContainerModel().apply { setMatchParentHeight(true) }
    )

    /**
     * Holds the hide-chat button and the chat list. setSpeakerContainerVisible toggles it as one
     * unit.
     */
    private val speakerContainer = ContainerComponent(ContainerModel())

    /**
     * Lazy because it reads string resources, which needs the fragment attached. It is added only
     * when onChimeMeetingReady gets shouldShowLoading true, which is the viewer path, and when
     * loading finishes it runs refreshAfterSetup.
     */
    private val loadingComponent by lazy {
        LiveBroadcastLoadingComponent(
            LiveBroadcastLoadingModel().apply {
                messagesList = stringArrayFor(R.array.live_loading_messages).toList()
                endMessage = stringFor(R.string.take_breath_loading_message)
                endMessageMillis = 2000L
                onLoadingFinishes = MNAction { refreshAfterSetup() }
            }
        )
    }

    /**
     * Warning toast for a speaker's poor connection. onSetupBody adds it as an informer and starts
     * it gone.
     */
    private val toastComponent = ToastComponent(ToastModel())

    /**
     * Built lazily with the neutral style and the "livestream ended" text, and exposed through
     * notLiveInformer.
     */
    private val notLiveToast by lazy {
        ToastComponent(ToastModel().apply {
            text = MNString.fromStringRes(R.string.livestream_ended)
            textColor = ToastStyle.getTextColor(ToastStyle.NEUTRAL)
            backgroundColor = ToastStyle.getBackgroundColor(ToastStyle.NEUTRAL)
        })
    }

    /** The banner shown while the joined space is not live. */
    fun notLiveInformer(): ToastComponent = notLiveToast

    /** Holds an overlay such as a poll above the broadcast. */
    val overlayContainer = ContainerComponent(ContainerModel())

    /** Redraws the main container after its content changed. */
    fun updateLayout() {
        // Marking the model dirty makes the container redraw without rebuilding its children.
        mainContainer.model.markDirty()
    }

    /**
     * The footer bar: onSetupFooter puts the participant count button on the left and the composer
     * on the right.
     */
    private val footerSplitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /**
     * Shows the abbreviated participant count. updateParticipantButton rewrites its title.
     */
    private val participantButton = LegacyButtonComponent(
        LegacyButtonModel()
    )

    /**
     * Configured in onSetupFooter to reopen the chat container. It is exposed through
     * defaultRightComponent.
     */
    private val showChatButton = LegacyButtonComponent(
        LegacyButtonModel()
    )

    /** The footer bar; its right slot holds the composer while streamer controls are on. */
    val titleBar: HorizontalSplitContainerComponent get() = footerSplitContainer

    /** The footer's right component when streamer controls are off. */
    val defaultRightComponent: LegacyButtonComponent get() = showChatButton

    /**
     * True for a speaker or creator, but only while the live space is active. It matches the
     * condition under which onSetupTitle shows the camera and microphone toggles.
     */
    fun isStreamerControlsEnabled(): Boolean =
        (broadcast.isSpeaker || broadcast.isCreator) && broadcast.liveSpace.isActive

    /** The view behind which a viewer's video background is placed once it has rendered. */
    val videoBackgroundView: HorizontalSplitContainerComponent get() = footerSplitContainer

    /** Set once the viewer's video background is in place, so it is added only once. */
    var videoBackgroundSet = false

    /** Builds the header and body again before the viewer's video background is added. */
    fun prepareVideoBackground() {
        // The flag is reset first, so the background is added again after the header and body are
        // rebuilt.
        videoBackgroundSet = false
        onSetupTitle()
        refreshAfterSetup()
    }

    /**
     * Used only in multi-speaker mode, as mainContainer's background showing the speaker grid.
     */
    private val speakerRecyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * Assigned only in onSetupComponents. onSetupBody and onNewMessage read it, so they must run
     * after it or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var hideChatButton: ViewComponent<IconWithTextView>

    /**
     * Left empty because onSetupTitle builds the header itself.
     */
    override fun onSetupHeader() { }

    override fun updateTitle() { }

    /** The title's left button action: a speaker who is not the creator steps back to viewer, anyone else leaves. */
    fun headerButtonAction(): MNAction =
        if (broadcast.isSpeaker && !broadcast.isCreator && broadcast.liveSpace.isActive) MNAction { showReturnViewerConfirmationDialog() }
        else onDismiss

    /**
     * Clears and rebuilds the header each call, so it can run again after promotion, demotion or a
     * rejoin. Viewers get a Leave button. Speakers and creators of an active space get an end or
     * stop button, camera and microphone toggles and an overflow button, and speakers or creators
     * of an inactive space get only a close icon.
     */
    override fun onSetupTitle() {
        titleHeader.model.apply {
            clear()
            if (!broadcast.isSpeaker && !broadcast.isCreator) {
                addLeftItem(ButtonGutterModel().apply {
                    setLeftMarginRes(R.dimen.pixel_16dp)
                    setStyle(ButtonStyle.FILL_BLACK_ALPHA_30)
                    setText(R.string.leave)
                    setIconBackArrow()
                    setOnClickHandler { onDismiss.run() }
                })
            } else if (broadcast.liveSpace.isActive) {
                addLeftItem(ButtonGutterModel().apply {
                    setLeftMarginRes(R.dimen.pixel_16dp)
                    setStyle(ButtonStyle.FILL_C18)
                    // A creator ends through onDismiss directly. A speaker who is not the creator
                    // is asked to confirm before being demoted to viewer.
                    if (broadcast.isCreator) {
                        setText(R.string.end_livestream)
                        setOnClickHandler { onDismiss.run() }
                    } else {
                        setText(R.string.stop_livestream)
                        setOnClickHandler { showReturnViewerConfirmationDialog() }
                    }
                })

                // Camera toggle that starts or stops publishing local video from the shared
                // capture source. It does nothing while meetingSession is still null.
                addRightItem(ToggleGutterModel().apply {
                    setRightMarginRes(R.dimen.pixel_32dp)
                    backgroundResId = R.drawable.rounded_rectangle_4dp_fill
                    backgroundColor = MNColor.black_alpha30
                    toggleOffResId = R.drawable.camera_off_24
                    toggleOnResId = R.drawable.camera_on_24
                    size = 24
                    padding = R.dimen.pixel_7dp
                    setOnToggleHandler { isOn ->
                        if (isOn) {
                            meetingSession?.audioVideo?.startLocalVideo(cameraCaptureSource)
                        } else {
                            meetingSession?.audioVideo?.stopLocalVideo()
                        }
                    }
                })

                // Microphone toggle using realtime local mute and unmute. Like the camera toggle,
                // it does nothing before a session exists.
                addRightItem(ToggleGutterModel().apply {
                    setRightMarginRes(R.dimen.pixel_32dp)
                    backgroundResId = R.drawable.rounded_rectangle_4dp_fill
                    backgroundColor = MNColor.black_alpha30
                    toggleOffResId = R.drawable.microphone_off_24
                    toggleOnResId = R.drawable.microphone_on_24
                    size = 24
                    padding = R.dimen.pixel_7dp
                    setOnToggleHandler { isOn ->
                        if (isOn) {
                            meetingSession?.audioVideo?.realtimeLocalUnmute()
                        } else {
                            meetingSession?.audioVideo?.realtimeLocalMute()
                        }
                    }
                })

                val overflowButton = IconGutterModel()
                overflowButton.setRightMarginRes(R.dimen.pixel_16dp)
                overflowButton.setBackgroundRes(R.drawable.rounded_rectangle_4dp_fill)
                overflowButton.setBackgroundColor(MNColor.black_alpha30)
                // setColorStyle applies to the header model here, not to the overflow button.
                setColorStyle(TitleColorStyle.CUSTOM_DARK)
                overflowButton.setIcon3Dot()
                overflowButton.setPadding(R.dimen.pixel_7dp)
                // The overflow button opens the join-as-speaker screen.
                overflowButton.setOnClickHandler { showJoinAsSpeakerDialog() }
                addRightItem(overflowButton)
            } else {
                val closeButton = IconGutterModel()
                closeButton.setLeftMarginRes(R.dimen.pixel_16dp)
                closeButton.setBackgroundRes(R.drawable.rounded_rectangle_4dp_fill)
                closeButton.setBackgroundColor(MNColor.black_alpha30)
                setColorStyle(TitleColorStyle.CUSTOM_DARK)
                closeButton.setIconRes(R.drawable.close_24)
                closeButton.setPadding(R.dimen.pixel_7dp)
                closeButton.setOnClickHandler { onDismiss.run() }
                addLeftItem(closeButton)
            }

            // The header background is transparent so the video behind the overlaid header stays
            // visible.
            setCustomStyle(MNColor.transparent, false)
        }
        // The header is added to the fragment and rendered only after its model is fully
        // configured.
        titleHeader.withTopMarginRes(R.dimen.pixel_12dp)
        addHeaderComponent(titleHeader)
        titleHeader.renderAndPopulate()
    }

    override fun onNewMessage() {
        super.onNewMessage()
        // The hide-chat button is shown only while the conversation has messages. onSetupBody
        // applies the same rule.
        hideChatButton.wrappedView.visibility = (!conversation.isEmpty).iff(View.VISIBLE, View.GONE)
    }

    /**
     * The header is drawn over the body, and timestamps, typing indicators and read marking are
     * turned off for this chat.
     */
    override fun shouldHeaderOverlayBody(): Boolean = true
    override fun shouldShowTimestamps(): Boolean = false
    override fun shouldShowElevation(): Boolean = true
    override fun shouldUpdateResume(): Boolean = shouldUpdateResumeFlag
    override fun shouldMarkMessagesRead(): Boolean = false
    override fun shouldShowTypingIndicator(): Boolean = false

    /**
     * Each tapped link is parsed with Uri.parse and opened through an ACTION_VIEW intent.
     */
    override fun onSetupLinkClickHandler(): MNConsumer<String> {
        return MNConsumer { link ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    override fun onSetupConversationModel() { }

    /**
     * A transparent fragment background leaves the grey body colour and the video background
     * visible.
     */
    override fun getBackgroundColor(): Int = colorFor(R.color.transparent)

    /**
     * Calls super.onSetupAdapter rather than super.onSetupBody, so the chat adapter exists before
     * the recycler below uses it. It then builds the speaker container, the hide-chat button, the
     * chat list and the warning toast.
     */
    override fun onSetupBody() {
        super.onSetupAdapter()

        // Sized to its content instead of the parent's height, so the chat area covers only part
        // of the video.
        speakerContainer.apply {
            setAsWrapContent()
            model.setMatchParentHeight(false)
            mainContainer.addChild(this)
        }

        hideChatButton.wrappedView.apply {
            setIconSize(12)
            setBackground(R.drawable.rounded_rectangle_4dp_fill, MNColor.black_alpha30)
            setIcon(R.drawable.arrow_tip_down)
            setIconColor(MNColor.white)
            setTextIconMargin(0)
            alterPaddingRes(
                right = R.dimen.pixel_14dp,
                left = R.dimen.pixel_14dp,
                top = R.dimen.pixel_8dp,
                bottom = R.dimen.pixel_8dp
            )
            val showChat = !conversation.isEmpty
            this.visibility = showChat.iff(View.VISIBLE, View.GONE)
        }

        hideChatButton.apply {
            withRightMarginRes(R.dimen.pixel_16dp)
            horizontalAlignment = 2
            // The top margin is a third of the screen height. For example, a 2400 px tall screen
            // gives an 800 px margin.
            withTopMargin(Config.getScreenHeight() / 3)
            // Hides the chat container. showChatButton in the footer shows it again.
            model.setOnClickHandler { setSpeakerContainerVisible(false) }
            speakerContainer.addChild(this)
        }

        recycler.apply {
            model.apply {
                adapter = this@LiveBroadcastFragment.adapter

                setHeightMatchParent()
                withHorizontalMarginsRes(R.dimen.pixel_16dp)
                alignEmptyStateComponentToParentTop()
                swipeToRefreshEnabled = false

                // stackFromEnd keeps the messages anchored at the bottom of the list, next to the
                // composer.
                layoutManager = LinearLayoutManager(this@LiveBroadcastFragment.context).apply {
                    stackFromEnd = true
                }

                // The decoration gets the same adapter and sequencer that the base chat uses.
                itemDecorator = ChatDecoration(this@LiveBroadcastFragment.adapter, sequencer)
                fadingEdgeStyle = 1
                isBottomEdgeEnabled = false
                fadingEdgeLength = R.dimen.pixel_60dp

                overScrollMode = View.OVER_SCROLL_NEVER
                enableNestedScrolling = true
                emptyStateComponent = EmptyComponent(EmptyModel())
            }
            speakerContainer.addChild(this)
        }

        // Added as an informer and made gone at once, so it appears only when
        // showConnectionLostToast runs.
        toastComponent.apply {
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withVerticalPaddingRes(R.dimen.pixel_20dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
            withInformerHorizontalAlignment(1)
            addInformerComponent(this)
            model.toggleGone(true)
        }
    }

    /**
     * Rejoins the broadcast as a viewer and rebuilds the header on success. Errors only close the
     * loading dialog.
     */
    fun demoteSpeaker() {
        broadcast.joinAsViewer(this, { onSetupTitle() }, leaveCallback)
    }

    fun acceptSpeakerInvite() = showJoinAsSpeakerDialog()

    /**
     * The join-as-speaker screen receives joinSession and onSetupTitle as its two actions, and
     * leaveCallback for errors.
     */
    fun showJoinAsSpeakerDialog() {
        JoinAsSpeakerFragment.create(broadcast, { joinSession() }, { onSetupTitle() }, leaveCallback).show()
    }

    /**
     * Confirm demotes the speaker to viewer, and Cancel carries no action.
     */
    fun showReturnViewerConfirmationDialog() {
        showSmallDialog {
            withTitle(R.string.stop_livestream)
            addAction(ActionWithTitle(R.string.confirm, MNAction { demoteSpeaker() }))
            addAction(ActionWithTitle(R.string.cancel))
        }
    }

    /**
     * Shows the inviter's name. Confirm opens the join-as-speaker screen.
     */
    private fun showSpeakerInviteReceivedDialog(inviterName: String) {
        showSmallDialog {
            withSubtitle(inviterName)
            addAction(ActionWithTitle(R.string.confirm, MNAction { showJoinAsSpeakerDialog() }))
            addAction(ActionWithTitle(R.string.cancel))
        }
    }

    /**
     * Shown when this attendee's speaker invite is withdrawn.
     */
    private fun showSpeakerInviteRemovedDialog() {
        showSmallDialog {
            withTitle(R.string.speaker_invite_removed)
        }
        // Kick them off the Join as Speaker page if it is showing
        FullScreenContainerDialog.dismissIfShowing(JoinAsSpeakerFragment::class.java)
    }

    /**
     * Gets the live space's conversation from cache or network. The success path goes through
     * MixedActionConsumer, which is given the action and 5, and the cast to
     * MNConsumer<Conversation> is unchecked.
     */
    private fun fetchConversation(action: MNAction, consumer: MNConsumer<CommandError>) {
        Conversations.getOrFetch(
            this,
            broadcast.liveSpace.id,
            app.consumers2.MixedActionConsumer(this, action, 5) as MNConsumer<Conversation>,
            consumer
        )
    }

    /** Set once prepareBroadcast has run for the meeting being started. */
    var broadcastPrepared = false

    /** Builds the header and the speaker views before the meeting session starts. */
    fun prepareBroadcast() {
        // Builds the header, then the speaker views, with the local camera as primary only for a
        // speaker.
        onSetupTitle()
        setupSpeakerView(broadcast.isSpeaker)
    }

    /**
     * Creates a new adapter or speaker view on each call and replaces the stored reference.
     * Multi-speaker broadcasts get a centred, wrapping flexbox grid behind the body.
     * Single-speaker broadcasts get one full-screen render view, fed by the local camera when
     * primary and fit to the remote video otherwise.
     */
    fun setupSpeakerView(primary: Boolean) {
        // If multi-speaker, use recycler instead of single speaker
        if (broadcast.isMultispeaker) {
            speakerAdapter = LiveSpeakerAdapter.create(
                broadcast,
                consoleLogger,
                eglCoreFactory,
                cameraCaptureSource,
                primary
            )
            speakerRecyclerComponent.model.apply {
                adapter = speakerAdapter
                layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    alignItems = AlignItems.CENTER
                    justifyContent = JustifyContent.CENTER
                }

                swipeToRefreshEnabled = false
                enableNestedScrolling = false

                // The grid is added as mainContainer's background component on each multi-speaker
                // call.
                mainContainer.addBackgroundComponent(speakerRecyclerComponent)
            }
        } else {
            // Uses the footer's laid-out height, or 0 if it has no view yet. For example, a 2400
            // px screen with a 180 px footer gives a 2220 px tall background.
            val videoContainerHeight = footerSplitContainer.rootView
                ?.let { it.height } ?: 0
            speakerView = LiveSpeakerView(requireContext()).apply {
                val speakerVideoView = DefaultVideoRenderView(requireContext()).apply {
                    logger = consoleLogger
                    init(eglCoreFactory)
                    if (primary) {
                        // As primary, the view becomes a sink of the camera capture source before
                        // the camera is selected and started, so the first frames reach it.
                        cameraCaptureSource.addVideoSink(this)

                        // Use the user's preferred camera selection
                        cameraCaptureSource.device = broadcast.selectedCamera

                        val isFrontCamera = cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                        this.mirror = isFrontCamera
                        cameraCaptureSource.start()
                    } else {
                        // Remote video is scaled with AspectFit instead of being mirrored.
                        this.scalingType = VideoScalingType.AspectFit
                    }
                }
                initialize(speakerVideoView)
                setCustomBackground(this, Config.getScreenWidth(), Config.getScreenHeight() - videoContainerHeight)
            }
        }
    }

    /**
     * Shows the dark loading dialog, refreshes the space, then joins as a viewer and continues in
     * onChimeMeetingReady with the loading component shown. Fetch errors and join errors both only
     * close the dialog.
     */
    private fun fetchAndJoinAsViewer() {
        LoadingDialog.showDark()
        LiveSpace.fetchSpace(
            this,
            broadcast.liveSpace.id,
            { broadcast.joinAsViewer(this, { data -> onChimeMeetingReady(data, true) }, leaveCallback) },
            joinCallback
        )
    }

    /**
     * Both join paths end here. It sets joinedAsViewer, listens to the live space and its
     * promotion realtime event, and fetches the conversation. Only after the conversation is
     * available does it create and start the meeting session.
     */
    fun onChimeMeetingReady(data: ChimeMeetingData, shouldShowLoading: Boolean) {
        joinedAsViewer = true

        broadcast.liveSpace.let { live ->
            live.addOnPropertyChangedCallback(spaceObserver)
            live.registerRealtimeEvent(live.promotionAttendeeEvent)
        }

        fetchConversation(
            action = MNAction {
                // A new session is created on each call and replaces meetingSession.
                meetingSession = DefaultMeetingSession(data.configuration, consoleLogger, requireContext(), eglCoreFactory)
                meetingSession?.audioVideo?.let { audioVideo ->
                    audioVideo.addAudioVideoObserver(this)
                    audioVideo.addVideoTileObserver(this)
                    audioVideo.addDeviceChangeObserver(this)
                    audioVideo.start()
                    audioVideo.startRemoteVideo()
                }
                if (shouldShowLoading) {
                    mainContainer.addChild(loadingComponent)
                }
                // Rebuilds the base components and the participant count once the session is
                // running.
                refreshAfterSetup()
            },
            consumer = MNConsumer { LoadingDialog.close(); DialogUtil.showError(it) }
        )
    }

    /**
     * A speaker builds the header and views, listens for camera changes and, if the space is
     * valid, joins as speaker. An invalid space goes to the ready-to-go dialog, whose action calls
     * joinSession again. A viewer takes the fetch-and-join path, and anyone else only refreshes
     * the space and views without a meeting session.
     */
    fun joinSession() {
        if (broadcast.isSpeaker) {
            onSetupTitle()
            broadcast.addOnPropertyChangedCallback(broadcastObserver)

            setupSpeakerView(broadcast.isSpeaker)

            if (broadcast.liveSpace.isValid) {
                // The busy overlay stays on the speaker view until a session or tile callback
                // marks it idle.
                speakerView?.markBusy()
                // The multi-speaker grid has no single view to show busy, so the dark loading
                // dialog covers it instead.
                if (broadcast.isMultispeaker) { LoadingDialog.showDark() }
                broadcast.initializeCamera()
                broadcast.joinAsSpeaker(
                    this,
                    { data -> onChimeMeetingReady(data, false) },
                    { LoadingDialog.close() }
                )
            } else {
                // The space is not valid yet, so the user confirms in the ready-to-go dialog
                // before joinSession retries.
                showReadyToGoDialog()
            }
        } else if (broadcast.isViewer) {
            fetchAndJoinAsViewer()
        } else {
            LoadingDialog.showDark()
            LiveSpace.fetchSpace(
                this,
                broadcast.liveSpace.id,
                { refreshAfterSetup() },
                joinCallback
            )
        }
    }

    /**
     * Calls super.onSetupComponents, not this class's override, so refreshing rebuilds the base
     * components without starting a join again. It then redraws the chat list and the participant
     * count.
     */
    fun refreshAfterSetup() {
        super.onSetupComponents()
        recycler.model.markDirty()
        updateParticipantButton()
    }

    /**
     * The title is rebuilt from the space's current abbreviated count each time, then redrawn.
     */
    private fun updateParticipantButton() {
        participantButton.model.title = MNString.fromString(broadcast.liveSpace.abbreviatedCount)
        participantButton.model.markDirty()
    }

    /**
     * The dialog gets onDismiss to leave, joinSession to retry, and reconnectCallback for errors.
     */
    fun showReadyToGoDialog() {
        ReadyToGoDialog
            .create(broadcast, onDismiss, { joinSession() }, reconnectCallback)
            .show()
    }

    /**
     * Each call adds one more visibility handler, which redraws the chat list whenever the
     * container ends up visible. Visible maps to flag 0, which is the value
     * isSpeakerContainerVisible tests, and hidden maps to 8.
     */
    fun setSpeakerContainerVisible(visible: Boolean) {
        speakerContainer.model.apply {
            addOnVisibilityChangedHandler {
                if (isSpeakerContainerVisible()) {
                    recycler.model.markDirty()
                }
            }
            setVisibilityFlag(visible.iff(0, 8), true)
        }
    }

    fun isSpeakerContainerVisible(): Boolean = speakerContainer.model.visibilityFlag == 0

    /**
     * Assigns hideChatButton before anything reads it, then adds the main container. Attendees and
     * creators join at once if camera and microphone are granted; otherwise a permission request
     * is shown in the main container, which joins once permissions are granted or leaves on
     * dismiss. Everyone else joins as a viewer directly.
     */
    override fun onSetupComponents() {
        hideChatButton = ViewComponent(IconWithTextView(viewContext))
        setBackgroundColorRes(R.color.grey_1)

        addBodyComponent(mainContainer)
        // Attendees and creators need camera and microphone permissions before joining
        if (broadcast.shouldJoinAsAttendees || broadcast.isCreator) {
            if (DevicePermissionHandler.hasPermissions(
                    DevicePermissionHandler.Permission.CAMERA,
                    DevicePermissionHandler.Permission.RECORD_AUDIO
                )
            ) {
                joinSession()
            } else {
                PermissionsRequestComposite(
                    PermissionsRequestCompositeModel().apply {
                        // A linked map keeps the camera request listed before the microphone
                        // request.
                        permissionList = linkedMapOf(
                            DevicePermissionHandler.Permission.CAMERA to
                                Pair(R.string.permission_camera_title, R.string.permission_camera_description),
                            DevicePermissionHandler.Permission.RECORD_AUDIO to
                                Pair(R.string.permission_rec_audio_title, R.string.permission_rec_audio_description)
                        )
                        onDismiss = this@LiveBroadcastFragment.onDismiss
                        onPermissionsGranted = MNAction { joinSession() }
                    }
                ).also { mainContainer.addChild(it) }
            }
        } else {
            fetchAndJoinAsViewer()
        }
    }

    /**
     * Comments in the live chat allow no mentions or attachments.
     */
    override fun onSetupComposerBar() {
        super.onSetupComposerBar()
        composer.model.apply {
            supportAtMentions = false
            supportAttachments = false
            setHintTextRes(R.string.add_comment)
        }
    }

    /**
     * Profile taps in the chat are ignored.
     */
    override fun onHandleUserProfileClick(id: Long) { }

    /**
     * The footer's left slot holds the participant count and the right slot the composer.
     * showChatButton is only configured here and is placed by whoever reads defaultRightComponent.
     */
    override fun onSetupFooter() {
        footerSplitContainer.apply {
            model.apply {
                backgroundColor = MNColor.grey_1
                columnWidth = 312
            }
            this@LiveBroadcastFragment.addFooterComponent(this)
        }

        participantButton.apply {
            model.apply {
                iconSize = 16
                iconRes = R.drawable.participants_icon_16
                title = MNString.fromString(broadcast.liveSpace.abbreviatedCount)
                // Tapping the count only refreshes it from the live space.
                setOnClickHandler { updateParticipantButton() }
            }

            style = ButtonStyle.PARTICIPANT_BUTTON
            withLeftPaddingRes(R.dimen.pixel_16dp)
            withRightPaddingRes(R.dimen.pixel_8dp)
            withLeftMarginRes(R.dimen.pixel_8dp)
            footerSplitContainer.setLeftComponent(this)
        }

        // The composer is configured before it is placed in the footer's right slot.
        onSetupComposerBar()
        footerSplitContainer.setRightComponent(composer)

        showChatButton.apply {
            model.apply {
                iconSize = 16
                iconRes = R.drawable.arrow_tip_up
                title = MNString.fromStringRes(R.string.show_chat)
                setOnClickHandler { setSpeakerContainerVisible(true) }
            }
            style = ButtonStyle.PARTICIPANT_BUTTON
            horizontalAnchor = 2
            setAsWrapContent()
            withRightMarginRes(R.dimen.pixel_26dp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are collected while the lifecycle is at least CREATED. Only events whose attendee
        // id matches this broadcast's attendee are handled.
        launchOnState(getEventBus().subscribe(), Lifecycle.State.CREATED) { event ->
            if (event is LiveSpaceAttendeePromotedEvent) {
                if (event.attendeeId == broadcast.attendeeId) {
                    // The promoter's name is shown as the invite dialog's subtitle.
                    showSpeakerInviteReceivedDialog(event.promoter)
                }
            } else if (event is LiveSpaceAttendeeDemotedEvent && event.attendeeId == broadcast.attendeeId) {
                if (!broadcast.isSpeaker) { // hasn't already been removed as a speaker
                    showSpeakerInviteRemovedDialog()
                }
                // The demotion runs whether or not the removal dialog was shown.
                demoteSpeaker()
            }
        }
    }

    /**
     * Stops remote video, local video and the session, in that order, then removes the three
     * observers this fragment added. It does nothing while no session exists.
     */
    private fun stopAudioVideo() {
        meetingSession?.audioVideo?.let { audio ->
            audio.stopRemoteVideo()
            audio.stopLocalVideo()
            audio.stop()

            audio.removeDeviceChangeObserver(this)
            audio.removeAudioVideoObserver(this)
            audio.removeVideoTileObserver(this)
        }
    }

    /**
     * Multi-speaker tiles go to the adapter. In single-speaker mode each tile is recorded once by
     * id, so re-adding from onVideoTileRemoved does not duplicate it. The tile is bound to the one
     * view when it is a content tile or no content tile is recorded yet.
     */
    override fun onVideoTileAdded(tileState: VideoTileState) {
        if (broadcast.isMultispeaker) {
            speakerAdapter?.addVideoTile(tileState)
        } else {
            with(broadcast) {
                if (!videoTiles.any { tileState.tileId == it.tileId }) {
                    videoTiles.add(tileState)
                }
                // A screen-share tile is always rendered over a regular tile. A regular camera tile
                // is only attached when it isn't the local tile while a local one already exists
                if (tileState.isContent || !hasContentTile) {
                    // shouldShowLocal is false only for a local tile when hasLocalTile is true. In
                    // that case a new view is built only if none exists yet.
                    val shouldShowLocal = !tileState.isLocalTile || !hasLocalTile
                    if (shouldShowLocal || speakerView.isNull()) {
                        // The local tile gets a camera-fed primary view, and a remote tile gets an
                        // aspect-fit view.
                        setupSpeakerView(tileState.isLocalTile)
                    }
                    speakerView?.video?.let { speakerVideoView ->
                        meetingSession?.audioVideo?.bindVideoView(speakerVideoView, tileState.tileId)
                        // Once a tile is bound, the busy overlay set during joining is removed.
                        speakerView?.markIdle()
                    }
                }
            }
        }
    }

    override fun onVideoTileResumed(tileState: VideoTileState) { }

    override fun onVideoTileSizeChanged(tileState: VideoTileState) { }

    override fun onVideoTilePaused(tileState: VideoTileState) { }

    /**
     * Multi-speaker removals go to the adapter. Otherwise the shown view is unbound only for a
     * content tile, or for the last recorded tile when no content tile exists, and then it falls
     * back to the newest remaining tile or is hidden. For example, with tiles 1 and 2 and no
     * content, removing 2 unbinds it and rebinds tile 1.
     */
    override fun onVideoTileRemoved(tileState: VideoTileState) {
        if (broadcast.isMultispeaker) {
            speakerAdapter?.removeVideoTile(tileState)
        } else {
            with(broadcast) {
                // True when the removed tile's id equals the last recorded tile's id, with -1 used
                // when the list is empty.
                val hasNoTiles = (this.videoTiles.lastOrNull()?.tileId ?: -1) == tileState.tileId

                if (tileState.isContent || (!hasContentTile && hasNoTiles)) {
                    meetingSession?.audioVideo?.unbindVideoView(tileState.tileId)
                    this.videoTiles.remove(tileState)
                    if (this.videoTiles.isNotEmpty()) {
                        onVideoTileAdded(this.videoTiles.last())
                    } else {
                        speakerView?.gone()
                        speakerView = null
                    }
                } else {
                    // A tile that is not shown is only dropped from the list, and the current view
                    // stays bound.
                    this.videoTiles.remove(tileState)
                }
            }
        }
    }

    /**
     * Only speakers see the connection toast, but every speaker view's busy overlay is updated.
     */
    override fun onConnectionRecovered() {
        if (broadcast.isSpeaker) { hideToast() }
        speakerView?.markIdle()
    }

    override fun onConnectionBecamePoor() {
        if (broadcast.isSpeaker) { showConnectionLostToast() }
        speakerView?.markBusy()
    }

    override fun onVideoSessionStartedConnecting() { }

    /**
     * Closes any loading dialog opened by joinSession or fetchAndJoinAsViewer, and marks a speaker
     * connected.
     */
    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus) {
        LoadingDialog.close()
        if (broadcast.isSpeaker) {
            hideToast()
            speakerConnected = true
        }
        speakerView?.markIdle()
    }

    /**
     * A poor network marks the speaker disconnected and busy without ending. An ended audio call
     * ends the livestream, and any other status code is ignored.
     */
    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus) {
        if (sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor) {
            if (broadcast.isSpeaker) { showConnectionLostToast() }
            speakerView?.markBusy()
            speakerConnected = false
        } else if (sessionStatus.statusCode == MeetingSessionStatusCode.AudioCallEnded) {
            speakerConnected = false
            endLivestream()
        }
    }

    override fun onRemoteVideoSourceAvailable(sources: List<RemoteVideoSource>) { }

    override fun onRemoteVideoSourceUnavailable(sources: List<RemoteVideoSource>) { }

    override fun onCameraSendAvailabilityUpdated(available: Boolean) { }

    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {
        // Choose preferred audio device from fresh device list
        // Pick the audio device with the type defined in order of priority
        // AUDIO_BLUETOOTH > AUDIO_WIRED_HEADSET > AUDIO_USB_HEADSET > AUDIO_BUILTIN_SPEAKER
        val preferredAudio = freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_BLUETOOTH }
            ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_WIRED_HEADSET }
            ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_USB_HEADSET }
            ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_BUILTIN_SPEAKER }

        if (preferredAudio != null) { meetingSession?.audioVideo?.chooseAudioDevice(preferredAudio) }
    }

    override fun onAudioSessionStartedConnecting(reconnecting: Boolean) { }

    override fun onAudioSessionStarted(reconnecting: Boolean) {
        if (broadcast.isSpeaker) {
            hideToast()
            speakerView?.markIdle()
            speakerConnected = true
        } else {
            // Viewers are muted locally as soon as their audio session starts.
            meetingSession?.audioVideo?.realtimeLocalMute()
        }
    }

    override fun onAudioSessionDropped() { }

    /**
     * Every audio stop ends the livestream. A speaker is marked disconnected only for
     * NetworkBecamePoor, which makes endLivestream offer the reconnect dialog, while other codes
     * keep the earlier flag.
     */
    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus) {
        if (broadcast.isSpeaker) {
            if (sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor) {
                speakerConnected = false
            }
        }

        endLivestream()
    }

    override fun onAudioSessionCancelledReconnect() { }

    private fun hideToast() {
        toastComponent.model.gone()
    }

    /**
     * Runs once until the flag is reset, and first dismisses any full-screen dialog such as the
     * join-as-speaker screen. A disconnected speaker can retry through the ready-to-go dialog or
     * leave, and everyone else sees the ended notice and then leaves. The body and footer are
     * cleared in both cases.
     */
    private fun endLivestream() {
        if (broadcastEnded) { return }
        broadcastEnded = true
        FullScreenContainerDialog.dismissIfShowing()

        if (!speakerConnected && broadcast.isSpeaker) {
            DialogUtil.showFailedReconnectLivestream({
                showReadyToGoDialog()
            }, {
                onDismiss.run()
            })
        } else {
            DialogUtil.showInfo(R.string.livestream_ended) { onDismiss.run() }
        }

        clearCustomBackground()
        setBackgroundColorRes(R.color.grey_1)
        clearBodyComponents()
        clearFooterComponents()
    }

    /**
     * The speaker branch is checked first. Since onChimeMeetingReady also sets joinedAsViewer for
     * speakers, a joined speaker always takes the speaker branch. In both branches observers are
     * removed before leaving, audio and video stop before the camera, and each render view is
     * removed as a sink before it is released.
     */
    override fun onDestroy() {
        broadcast.also {
            if (broadcast.isSpeaker) {
                it.removeOnPropertyChangedCallback(broadcastObserver)
                it.liveSpace.let { live ->
                    live.removeOnPropertyChangedCallback(spaceObserver)
                    live.unregisterRealtimeEvent(live.promotionAttendeeEvent)
                }

                it.leaveAsSpeaker(MBApplication.getMainActivity())
                stopAudioVideo()

                cameraCaptureSource.stop()
                speakerView?.video?.let { view ->
                    cameraCaptureSource.removeVideoSink(view)
                    view.release()
                }
                speakerAdapter?.localSpeakerView?.video?.let { view ->
                    cameraCaptureSource.removeVideoSink(view)
                    view.release()
                }
            } else if (joinedAsViewer) {
                it.liveSpace.let { live ->
                    live.removeOnPropertyChangedCallback(spaceObserver)
                    live.unregisterRealtimeEvent(live.promotionAttendeeEvent)
                }

                it.leaveAsViewer(MBApplication.getMainActivity())
                stopAudioVideo()

                cameraCaptureSource.stop()
                speakerView?.video?.let { view ->
                    cameraCaptureSource.removeVideoSink(view)
                    view.release()
                }
                speakerAdapter?.localSpeakerView?.video?.let { view ->
                    cameraCaptureSource.removeVideoSink(view)
                    view.release()
                }
            }
        }
        // The base class is destroyed only after the meeting and camera resources are released.
        super.onDestroy()
    }
}
