/*
 * Static meeting helpers. The working ones read the conference instance manager for facts about
 * the local user and the roster, compare user ids, build a watermark bitmap or the archive tip,
 * and track which archive reminders were asked about. Many others return a fixed false, zero,
 * empty string or null, or do nothing. Roster helpers fetch a conference instance by type, using
 * instance 1 where no type is passed, then take its myself user or a user by id. A missing user
 * gives false, an empty name, a null status or audio type 2. Only the archive-reminder set keeps
 * state between calls.
 */
package com.belrozo.videobox.utils.meeting;

public class MeetingUtil {
    /**
     * Both the instance type and the id must match: (1, 42, 2, 42) gives false because the types
     * differ, even though the ids are equal.
     */
    public static boolean isSameUser(int instType1, long userId1, int instType2, long userId2) {
        return instType1 == instType2 && userId1 == userId2;
    }
    /**
     * A width x height watermark bitmap: a translucent band of the given colour across the
     * middle, or null for an empty size.
     */
    public static android.graphics.Bitmap createBitmap(int width, int height, @androidx.annotation.ColorRes int colorRes, float alpha) {
        // A zero or negative side returns null before any drawing, because Bitmap.createBitmap
        // throws for such sizes.
        if (width <= 0 || height <= 0) {
            return null;
        }
        android.content.Context context = com.belrozo.videobox.VideoBoxApplication.getInstance();
        // Without the application instance the colour falls back to gray instead of resolving
        // colorRes.
        int color = context == null ? android.graphics.Color.GRAY : androidx.core.content.ContextCompat.getColor(context, colorRes);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // setAlpha must come after setColor, because setColor also sets the alpha from the
        // colour's top byte. The alpha is clamped to 0..1 and scaled to at most 40 of 255: 0.5
        // gives 20, 2.0 gives 40, and a negative value gives 0.
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 40));
        // The band spans the full width over the middle tenth of the height; for height 200 it
        // runs from y 90 to y 110. The rest of the new ARGB bitmap stays transparent.
        canvas.drawRect(0, height * 0.45f, width, height * 0.55f, paint);
        return bitmap;
    }
    /** Why the meeting is archived, for the archive panel; empty when no archiving option is on. */
    public static java.lang.String getArchiveReason(android.content.Context context, com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus confStatus, int archiveOptions) {
        // A null context or options 0 gives the empty string. Any non-zero option bits give the
        // same single tip, whichever bits are set.
        if (context == null || archiveOptions == 0) {
            return "";
        }
        return context.getString(us.zoom.videomeetings.R.string.zm_archive_tip_185482);
    }

    /**
     * Holds option values whose reminder has already been asked about. It is static and nothing in
     * this class removes entries, so each value reports as not shown only once per process.
     */
    private static final java.util.Set<Integer> shownArchiveReminders = new java.util.HashSet<>();

    /** Whether the reminder for these archive options was already shown; the first ask marks it shown. */
    public static synchronized boolean isArchiveReminderShown(com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus confStatus, int archiveOptions) {
        // Set.add returns false for a value already present. So the first call with options 3
        // returns false, and every later call with 3 returns true. Synchronization stops two
        // callers from both seeing false for the same value.
        return !shownArchiveReminders.add(archiveOptions);
    }

    public static java.lang.String getIdpVerifyLearnMoreUrl() {
        return "";
    }
    public static boolean resumeRecording() {
        return false;
    }
    public static boolean pauseRecording() {
        return false;
    }
    public static boolean hasOtherUsersInGR() {
        return false;
    }
    public static boolean isImmersiveUIAllowed() {
        return false;
    }
    public static boolean isWebinarAttendee() {
        return false;
    }
    public static boolean isRaisingHand() {
        // Reads conference instance 1's myself user; with no myself user, no hand is raised.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getMyself();
        return myself != null && myself.getRaiseHandState();
    }    public static boolean isWatermarkEnabled(int a0) {
        return false;
    }
    public static boolean canShowTips() {
        return false;
    }
    public static boolean isRecordingReminderSuppressed() {
        return false;
    }
    public static boolean isWebinarMeeting() {
        return false;
    }
    // My audio type in the conference instance (0 VoIP, 1 telephone, 2 none).
    public static long getMyAudioType(int a0) {
        com.belrozo.videobox.confapp.CmmUser me = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(a0).getMyself();
        // With no myself user this gives 2, the same fallback getAudioType uses.
        return me == null ? 2L : me.getAudioStatusObj().getAudiotype();
    }
    public static void stopAudio(com.belrozo.videobox.confapp.AudioSessionMgr a0) {
    }
    public static int convertOrientation(int a0) {
        return 0;
    }
    public static boolean isCallDeclineHandled() {
        return false;
    }
    public static boolean canShowFreeMeetingUpgrade() {
        return false;
    }
    public static boolean isClientOnHoldEnabled() {
        return false;
    }
    public static boolean isSilentModeEnabled() {
        return false;
    }
    public static void updateConfFlags(int a0, int a1, int a2) {
    }
    public static void setEventReceived(boolean a0) {
    }
    public static boolean shouldSkipLeaveGrCountdown() {
        return false;
    }
    public static boolean shouldSkipAlert(int a0) {
        return false;
    }
    public static boolean isInSilentMode() {
        return false;
    }
    public static boolean canShowImmersiveUI() {
        return false;
    }
    public static boolean isInVideoCompanionMode() {
        return false;
    }
    public static boolean isMeetingSharingMode() {
        return false;
    }
    public static boolean isNoToolbarMode() {
        return false;
    }
    public static boolean isBoRunning() {
        return false;
    }
    public static boolean isPracticeMode() {
        return false;
    }
    public static boolean isLobbyDisabled() {
        return false;
    }
    public static boolean isLobbyHidden() {
        return false;
    }
    public static boolean isLobbyEnabled() {
        return false;
    }
    public static boolean isLiveStreamDisclaimerDisabled() {
        return false;
    }
    public static boolean isAudioTypeUnsupported() {
        return false;
    }
    public static boolean isBackstageTipDisabled() {
        return false;
    }
    public static boolean canViewLiveStreamInfo() {
        return false;
    }
    public static java.lang.String getLiveStreamUrl() {
        return "";
    }
    public static boolean isPollingInProgress() {
        return false;
    }
    public static boolean isOnAir() {
        return false;
    }
    public static boolean isViewOnlyMode() {
        return false;
    }
    public static boolean isInDriveMode() {
        return false;
    }
    public static java.lang.String getGRDisplayName() {
        return "";
    }
    public static java.lang.String getLiveStreamName() {
        return "";
    }
    public static boolean canShowLobbyTip() {
        return false;
    }
    public static boolean isLobbyStreaming() {
        return false;
    }
    public static void setLobbyStreamStatus(int a0) {
    }
    public static boolean isInterpretationEnabled(int a0) {
        return false;
    }
    public static boolean isInterpretationStarted(com.belrozo.videobox.confapp.InterpretationMgr a0) {
        return false;
    }
    public static boolean isInterpreter(com.belrozo.videobox.confapp.InterpretationMgr a0) {
        return false;
    }
    public static boolean isLobbyStarted() {
        return false;
    }
    public static boolean isInterpretationActive(com.belrozo.videobox.confapp.InterpretationMgr a0) {
        return false;
    }
    public static int[] getLegalNoticeTranscriptRes() {
        // Returns null rather than an empty array, so callers must check before reading it.
        return null;
    }
    public static boolean isLiveTranscriptionOn() {
        return false;
    }
    public static boolean isIdpVerifyNeeded() {
        return false;
    }
    public static boolean isDynamicPanelDisabled() {
        return false;
    }
    public static boolean isDynamicPanelSuspended() {
        return false;
    }
    public static boolean isTranscriptOn() {
        return false;
    }
    public static boolean isLiveWebinarAvailable() {
        return false;
    }
    public static java.lang.String getIdpEmail() {
        return "";
    }
    public static boolean isIdpAuthValid() {
        return false;
    }
    public static int[] getLegalNoticeResIds() {
        // Returns null, not an empty array, so callers must check before reading it.
        return null;
    }
    public static boolean isPairedWithRoom() {
        return false;
    }
    public static boolean isWebinar() {
        // Answers from the default conference context, not from a numbered instance as the host
        // checks do.
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfContext().isWebinar();
    }
    public static boolean isHost() {
        // Checks only my own host flag in instance 1; isHost(int, long) checks any user by id.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getMyself();
        return myself != null && myself.isHost();
    }    public static void changeSpeakerStatus(int a0, us.zoom.androidlib.app.ZMActivity a1) {
    }
    public static boolean isMyself(int instType, long userId) {
        // Compares the given id with my node id in the instance of that type; a missing myself
        // user gives false.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(instType).getMyself();
        return myself != null && myself.getNodeId() == userId;
    }    public static java.lang.String getMeetingTopic() {
        // Topic of the default instance's meeting item, or the empty string when there is no item.
        com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto meetingItem = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().getConfContext().getMeetingItem();
        return meetingItem != null ? meetingItem.getTopic() : "";
    }    public static com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus getAudioStatus(int instType) {
        // Returns my raw audio status object, or null when there is no myself user; getAudioType
        // wraps this with a numeric fallback.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(instType).getMyself();
        return myself == null ? null : myself.getAudioStatusObj();
    }    public static java.lang.Object getConfirmJoinData() {
        return null;
    }
    public static boolean isInRoomShare() {
        return false;
    }
    public static boolean isPresentingToRoom() {
        return false;
    }
    public static long getAudioType(int instType) {
        // Goes through getAudioStatus, so both a missing myself user and a missing status object
        // fall back to 2.
        com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus status = getAudioStatus(instType);
        return status == null ? 2 : status.getAudiotype();
    }    public static boolean shouldShowNameTag() {
        return false;
    }
    public static java.lang.String getCurrentHostName() {
        // Walks instance 1's users in list order and returns the first host's screen name, so with
        // several hosts only the first is named. With no host it returns the empty string.
        for (com.belrozo.videobox.confapp.CmmUser user : com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getUserList().getUsers()) {
            if (user.isHost()) {
                return user.getScreenName();
            }
        }
        return "";
    }    public static boolean isCoHost() {
        // Same pattern as isHost, reading my co-host flag in instance 1.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getMyself();
        return myself != null && myself.isCoHost();
    }    public static boolean isPanelist() {
        return false;
    }
    public static void reclaimHost() {
    }
    public static boolean isSameUser(int a0, Long a1, int a2, long a3) {
        return false;
    }
    public static void applyAspectMode(int a0, long a1, int a2) {
    }
    public static boolean containsUser(int a0, long a1, us.zoom.proguard.StatusChange a2) {
        return false;
    }
    public static boolean isMyself(us.zoom.proguard.CmdMessage a0) {
        return false;
    }
    public static void onMyAudioStatusChanged(us.zoom.androidlib.app.ZMActivity a0, int a1) {
    }
    public static boolean isViewOnlyMeeting() {
        return false;
    }
    public static boolean isAudioSelectionHandled(int a0, us.zoom.androidlib.app.ZMActivity a1) {
        return false;
    }
    public static void onCallOutStatusChanged(int a0, us.zoom.androidlib.app.ZMActivity a1, long a2) {
    }
    public static boolean shouldShowFocusModeEndingTip() {
        return false;
    }
    public static boolean isArchiveErrorEnabled(com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus a0, long a1) {
        return false;
    }
    public static java.lang.String getArchiveErrorTip(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus a1, long a2) {
        return "";
    }
    public static boolean canSendVideo(int instType) {
        // True whenever the instance has a myself user; no permission or device state is read.
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(instType).getMyself() != null;
    }    public static boolean isHostOrCoHost() {
        return isHost() || isCoHost();
    }    public static void resetFocusModeTimes(int a0, long a1, long a2) {
    }
    public static boolean canUnmuteForLeadership(int a0) {
        return false;
    }
    public static boolean isDirectShareClient() {
        return false;
    }
    public static boolean isSupportedShareFile(java.lang.String a0) {
        return false;
    }
    public static boolean canKeepSharing() {
        return false;
    }
    public static void doAudioCheck(int a0) {
    }
    public static boolean isDrivingModeEnabled() {
        return false;
    }
    public static boolean shouldIgnoreConfUpdates() {
        return false;
    }
    public static boolean canMoveMeeting() {
        return false;
    }
    public static boolean isDirectPresentToRoom() {
        return false;
    }
    public static boolean isShowJoinLeaveName() {
        return false;
    }
    public static boolean isInPresentRoom() {
        return false;
    }
    public static int getCannotStartVideoReason() {
        return 0;
    }
    public static boolean isVideoCompanionModeOn() {
        return false;
    }
    public static boolean isDriveModeDefaultOn() {
        return false;
    }
    public static boolean isOffAir() {
        return false;
    }
    public static boolean isHostAway() {
        return false;
    }
    public static boolean isHost(int instType, long userId) {
        // Looks the user up by id in the given instance; an unknown id gives false.
        com.belrozo.videobox.confapp.CmmUser user = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(instType).getUserById(userId);
        return user != null && user.isHost();
    }    public static boolean isCoHost(int instType, long userId) {
        // Same lookup as isHost(int, long), reading the co-host flag instead.
        com.belrozo.videobox.confapp.CmmUser user = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(instType).getUserById(userId);
        return user != null && user.isCoHost();
    }    public static boolean isAppsTipDisabled() {
        return false;
    }
    public static boolean isTipSuppressed() {
        return false;
    }
    public static boolean isTipHidden() {
        return false;
    }
    public static boolean isReceiveMode() {
        return false;
    }
    public static java.lang.String getMyUserName() {
        // My screen name in instance 1, or the empty string without a myself user.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getMyself();
        return myself == null ? "" : myself.getScreenName();
    }    public static boolean isInWaitingRoom() {
        // True only when my myself user exists and reports silent mode; nothing else is checked.
        com.belrozo.videobox.confapp.CmmUser myself = com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(1).getMyself();
        return myself != null && myself.inSilentMode();
    }    public static int[] getTranscriptionLegalNoticeRes() {
        return null;
    }
    public static boolean isTranscriptionOn() {
        return false;
    }
    public static boolean isActiveVideoPreferred() {
        return false;
    }
    public static boolean shouldSkipAudioConnectCheck(int a0, long a1) {
        return false;
    }
    public static boolean isHostByJid(int a0, java.lang.Object a1) {
        return false;
    }
    public static boolean isSameUser(int a0, java.lang.String a1, int a2, long a3) {
        return false;
    }
    public static boolean isSameUser(int a0, long a1, int a2, java.lang.String a3) {
        return false;
    }
}
