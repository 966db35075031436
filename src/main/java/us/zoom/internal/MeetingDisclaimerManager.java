/*
 * Shows meeting disclaimer and notice dialogs in response to SDK events, and holds them back until
 * a usable context exists. register attaches three listeners, for SDK custom events, webinar
 * events and meeting service events. Each event goes through a static handle method to a show
 * method. A show method opens the dialog with the weakly held context if it is still alive, and
 * otherwise sets the matching pending flag. updateContext stores a new context and then replays
 * every pending dialog, while unregister detaches the listeners and clears the context and all
 * flags.
 */
package us.zoom.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.proguard.ConfStateUtils;
import us.zoom.proguard.SimpleInMeetingServiceListener;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.ZoomSDK;

public class MeetingDisclaimerManager {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MeetingDisclaimerManager instance;

    /**
     * One pending flag per dialog type. Each is true only while that dialog was requested without
     * a live context and has not been shown since.
     */
    private boolean recordingReminderPending;
    private boolean recordingDisclaimerPending;
    private boolean archiveDisclaimerPending;
    private boolean liveStreamDisclaimerPending;
    private boolean attendeePromotePending;
    private boolean panelistDisclaimerPending;
    private boolean talkAllowedPending;

    /**
     * Held weakly, so this process-wide singleton adds no strong reference to the context. Once
     * the referent is collected, the show methods treat it as absent and queue the dialog instead.
     */
    private WeakReference<Context> contextRef;

    private MeetingDisclaimerManager(){
    }

    public static MeetingDisclaimerManager getInstance() {
        if (instance == null){
            synchronized (MeetingDisclaimerManager.class){
                if (instance == null){
                    instance = new MeetingDisclaimerManager();
                }
            }
        }
        return instance;
    }

    private SDKCustomEventHandler.ISDKCustomEventHandlerListener sdkCustomEventListener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener() {

        @Override
        public void onAttendeePromoteReminder() {
            // When suppressed or not allowed, the reminder is dropped entirely, not queued as
            // pending.
            if (ConfStateUtils.isDisclaimerSuppressed()) {
                return;
            }

            if(!ConfStateUtils.isAttendeePromoteAllowed()){
                return;
            }
           handleAttendeePromote(MeetingDisclaimerManager.this);
        }

        @Override
        public void onJoinWebinarAsPanelistDisclaimer() {
            // A suppressed panelist disclaimer is likewise dropped rather than marked pending.
            if (ConfStateUtils.isDisclaimerSuppressed()) {
                return;
            }

            handlePanelistDisclaimer(MeetingDisclaimerManager.this);
        }

        // The archive, live stream and recording events have no gating check and go straight to
        // their show method.
        @Override
        public void onArchiveDisclaimer() {
            handleArchiveDisclaimer(MeetingDisclaimerManager.this);
        }

        @Override
        public void onLiveStreamDisclaimer() {
            handleLiveStreamDisclaimer(MeetingDisclaimerManager.this);
        }

        @Override
        public void onRecordingDisclaimer() {
            handleRecordingDisclaimer(MeetingDisclaimerManager.this);
        }

        @Override
        public void onRecordingReminder() {
            handleRecordingReminder(MeetingDisclaimerManager.this);
        }

    };

    private InMeetingServiceListener meetingServiceListener = new SimpleInMeetingServiceListener() {

        @Override
        public void onHostAskUnMute(long userId) {
             // A host request to unmute raises the allow-talk dialog only in webinars and is
             // ignored otherwise. The same dialog is also reached from
             // onSelfAllowTalkNotification.
             if (ZoomSDK.getInstance().getInMeetingService().isWebinarMeeting()){
                 handleSelfAllowTalk(MeetingDisclaimerManager.this);
             }
        }
    };

    private InMeetingWebinarController.InMeetingWebinarListener webinarListener = new InMeetingWebinarController.InMeetingWebinarListener() {

        // Only onSelfAllowTalkNotification has behavior; the other webinar callbacks are left
        // empty.
        @Override
        public void onDisallowAttendeeChatResult() {

        }

        @Override
        public void onAllowAttendeeChatResult() {

        }

        @Override
        public void onAttendeeAudioStatusNotification(long userId, boolean isMuted, boolean isJoined2Mute) {

        }

        @Override
        public void onPromptAttendee2PanelistResult(long userId) {

        }

        @Override
        public void onDepromptPanelist2AttendeeResult(long userId) {

        }

        @Override
        public void onAttendeePromoteConfirmResult(boolean isPromote, long itemOwnerId) {

        }

        @Override
        public void onSelfAllowTalkNotification() {
            handleSelfAllowTalk(MeetingDisclaimerManager.this);
        }

        @Override
        public void onSelfDisallowTalkNotification() {

        }

        @Override
        public void onAllowPanelistStartVideoNotification() {

        }

        @Override
        public void onDisallowPanelistStartVideoNotification() {

        }
    };

    /**
     * Requires the SDK's in-meeting service to be available. Unlike unregister, exceptions here
     * are not caught.
     */
    public void register(){
        SDKCustomEventHandler.getInstance().addListener(sdkCustomEventListener);
        ZoomSDK.getInstance().getInMeetingService().getInMeetingWebinarController()
                .addListener(webinarListener);
        ZoomSDK.getInstance().getInMeetingService().addListener(meetingServiceListener);
    }

    public void unregister(){
        // Exceptions during removal are swallowed, so the context and the flags below are still
        // cleared.
        try {
            SDKCustomEventHandler.getInstance().removeListener(sdkCustomEventListener);
            ZoomSDK.getInstance().getInMeetingService().getInMeetingWebinarController()
                    .removeListener(webinarListener);
            ZoomSDK.getInstance().getInMeetingService().removeListener(meetingServiceListener);
            //noinspection CatchMayIgnoreException
        }catch (Exception e){

        }
        if (contextRef != null){
            contextRef = null;
        }
        recordingReminderPending = false;
        recordingDisclaimerPending = false;
        archiveDisclaimerPending = false;
        liveStreamDisclaimerPending = false;
        attendeePromotePending = false;
        panelistDisclaimerPending = false;
        talkAllowedPending = false;
    }

    public void updateContext(Context context) {
        // update context
        if (contextRef == null || contextRef.get() == null || contextRef.get() != context) {
            // A non-Activity wrapper is unwrapped one level to its base context. An Activity,
            // itself a ContextWrapper, is stored as is.
            if (!(context instanceof Activity) && context instanceof ContextWrapper){
                context = ((ContextWrapper)context).getBaseContext();
            }

            contextRef = new WeakReference<>(context);
        }

        // show pending disclaimer
        if (recordingReminderPending) {
            showRecordingReminder();
        }

        if (recordingDisclaimerPending) {
            showRecordingDisclaimer();
        }

        if (archiveDisclaimerPending) {
            showArchiveDisclaimer();
        }

        if (liveStreamDisclaimerPending) {
            showLiveStreamDisclaimer();
        }

        if (attendeePromotePending) {
            showAttendeePromote();
        }

        if (panelistDisclaimerPending) {
            showPanelistDisclaimer();
        }

        if (talkAllowedPending) {
            showSelfAllowTalk();
        }
    }

    /**
     * Static forwarders that the listeners call with the enclosing instance; each one just calls
     * the matching show method.
     */
    private static void handleAttendeePromote(MeetingDisclaimerManager manager){
        manager.showAttendeePromote();
    }

    private static void handleArchiveDisclaimer(MeetingDisclaimerManager manager){
        manager.showArchiveDisclaimer();
    }

    private static void handleLiveStreamDisclaimer(MeetingDisclaimerManager manager){
        manager.showLiveStreamDisclaimer();
    }

    private static void handleRecordingDisclaimer(MeetingDisclaimerManager manager){
        manager.showRecordingDisclaimer();
    }

    private static void handleRecordingReminder(MeetingDisclaimerManager manager){
        manager.showRecordingReminder();
    }

    private static void handlePanelistDisclaimer(MeetingDisclaimerManager manager){
        manager.showPanelistDisclaimer();
    }

    private static void handleSelfAllowTalk(MeetingDisclaimerManager manager){
        manager.showSelfAllowTalk();
    }

    private void showAttendeePromote(){
        // Shows the dialog at once and clears the flag when the context is alive; otherwise it
        // marks the dialog pending for the next updateContext. The other six show methods follow
        // the same pattern, each with its own flag and helper call.
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showAttendeePromoteReminder(contextRef.get());
            attendeePromotePending  =false;
        }else {
            attendeePromotePending = true;
        }
    }

    private void showArchiveDisclaimer(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showArchiveDisclaimer(contextRef.get());
            archiveDisclaimerPending = false;
        }else {
            archiveDisclaimerPending = true;
        }
    }

    private void showLiveStreamDisclaimer(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showLiveStreamDisclaimer(contextRef.get());
            liveStreamDisclaimerPending = false;
        }else {
            liveStreamDisclaimerPending = true;
        }
    }

    private void showRecordingDisclaimer(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showRecordingDisclaimer(contextRef.get());
            recordingDisclaimerPending  =false;
        }else {
            recordingDisclaimerPending = true;
        }
    }

    private void showRecordingReminder(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showRecordingReminder(contextRef.get());
            recordingReminderPending = false;
        }else {
            recordingReminderPending = true;
        }
    }

    private void showPanelistDisclaimer(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showPanelistDisclaimer(contextRef.get());
            panelistDisclaimerPending = false;
        }else {
            panelistDisclaimerPending = true;
        }
    }

    private void showSelfAllowTalk(){
        if (contextRef != null && contextRef.get() != null) {
            us.zoom.internal.helper.DisclaimerDialogHelper.showAllowTalkDialog(contextRef.get());
            talkAllowedPending = false;
        }else {
            talkAllowedPending = true;
        }
    }

}
