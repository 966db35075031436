/*
 * A process-wide singleton that holds mutable meeting-screen state between callers: caption and
 * identity-verification panel modes, flashlight and video flags, legal-notice and lobby flags,
 * call-out caching flags, media playback position, volume and mute, the shared file Uri and last
 * share URL, a temporary screen name, and a per-id occurrence counter. Callers reach the shared
 * object through getInstance, which creates it lazily under a class lock. Most members are plain
 * setter/getter pairs with no coupling between them. State is reset only by the clear methods or
 * by clearInstance, after which the next getInstance builds a fresh object with every field back
 * at its declared default.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfDataHelper {

    /**
     * Caption is not set.
     */
    public static final int SHOWCAPTION_NOT_SET = -1;

    /**
     * Caption is OFF.
     */
    public static final int SHOWCAPTION_DISABLE = 0;

    /**
     * Caption is ON.
     */
    public static final int SHOWCAPTION_ENABLE = 1;

    /**
     * Panel modes stored in mIdpVerifyPanelMode; the setter does not check that a value is one of
     * these four, and the field's initial 0 equals IdpVerifyPanelMode_Close.
     */
    public static final int IdpVerifyPanelMode_Close = 0;
    public static final int IdpVerifyPanelMode_Auth = 1;
    public static final int IdpVerifyPanelMode_Sussess = 2;
    public static final int IdpVerifyPanelMode_Fail = 3;

    /**
     * Stays null until setLastShareUrl is called; getLastShareUrl never hands the null out
     * directly.
     */
    @Nullable
    private String mLastShareUrl;

    private boolean mIsMyVideoStarted = false;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile ConfDataHelper mInstance;

    private boolean mIsUserCloseLegelNoticeAnnotate = false;

    private boolean mIsUserCloseLegelNoticeWhiteBoard = false;

    private boolean mIsUserCloseLegelNoticeShareScreen = false;

    /**
     * Media playback state (window index, position, volume, mute, play-when-ready) is stored and
     * returned unchanged; the defaults are window 0, position 0, volume 0, muted and
     * play-when-ready.
     */
    private boolean mSwitchSharing = true;
    private int mCurrentWindow = 0;
    private long mPlaybackPosition = 0;
    private float mCurrentVolume = 0;
    private boolean mIsMuted = true;
    private boolean mIsWaingRoom = false;
    private boolean mIsPlayWhenReady = true;

    /**
     * Holds one of the IdpVerifyPanelMode_ constants; starts at 0, the Close mode.
     */
    private int mIdpVerifyPanelMode = 0;

    private boolean mIsLobbyTipHasShown = false;

    /**
     * Call-out caching flags; the two without an initializer also start false, as Java defaults
     * boolean fields.
     */
    private boolean mIsCacheCallingOutArchiveStatus = false;
    private boolean mIsCacheCallingOutRecordBtnStatus = false;
    private boolean mIsNeedHandleCallOutStatusChangedInMeeting;
    private boolean mIsAutoCalledOrCanceledCall;
    //for attendee chat item view
    private ConfChatAttendeeItem mConfChatAttendeeItem;
    private boolean mEnableAdmitAll = true;
    private boolean mCanLobbyStartStop = true;
    private boolean isUserLeaveHint = false;

    private boolean mIsFirstTimeShowQAhint = false;

    private boolean mShowShareFileTip;

    @Nullable
    private Uri mShareFleFromPT;

    private boolean mIsFirstTimeUseNonVerbalFeedback = true;

    private boolean mIsKeepFlashLightStatus = false;

    private boolean mIsFlashLightOn = false;

    private boolean mSupportFlashLightInLastCaptureSession = false;

    /**
     * Starts true, unlike most flags here, so isWaitReceiveManuelCC reports true until a caller
     * sets it false.
     */
    private boolean mIsWaitReceiveManuelCC = true;

    // occurrence count per e2e id
    private Map<String, Integer> e2eIdMap = new HashMap<>();

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ConfDataHelper() {

    }

    @NonNull
    public static ConfDataHelper getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (ConfDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfDataHelper();
                }
            }
        }
        return mInstance;
    }

    public void setIdpVerifyPanelMode(int idpVerifyPanelMode) {
        mIdpVerifyPanelMode = idpVerifyPanelMode;
    }

    public int getIdpVerifyPanelMode() {
        return mIdpVerifyPanelMode;
    }

    public void setWaitReceiveManuelCC(boolean waitReceiveManuelCC) {
        mIsWaitReceiveManuelCC = waitReceiveManuelCC;
    }

    public boolean isWaitReceiveManuelCC() {
        return mIsWaitReceiveManuelCC;
    }

    /**
     * The three flashlight flags are independent: no method here changes one when another is set.
     */
    public void setKeepFlashLightStatus(boolean isKeepFlashLightStatus) {
        mIsKeepFlashLightStatus = isKeepFlashLightStatus;
    }

    public boolean isKeepFlashLightStatus() {
        return mIsKeepFlashLightStatus;
    }

    public void setFlashLightOn(boolean isFlashLightOn) {
        mIsFlashLightOn = isFlashLightOn;
    }

    public boolean isFlashLightOn() {
        return mIsFlashLightOn;
    }

    public void setSupportFlashLightInLastCaptureSession(boolean supportFlashLight) {
        mSupportFlashLightInLastCaptureSession = supportFlashLight;
    }

    public boolean isSupportFlashLightInLastCaptureSession() {
        return mSupportFlashLightInLastCaptureSession;
    }

    public void setIsFirstTimeUseNonVerbalFeedback(boolean isFirstTimeUseNonVerbalFeedback) {
        mIsFirstTimeUseNonVerbalFeedback = isFirstTimeUseNonVerbalFeedback;
    }
    public boolean isFirstTimeUseNonVerbalFeedback() {
        return mIsFirstTimeUseNonVerbalFeedback;
    }

    public void setShowShareTip(boolean isShowShareFileTip) {
        mShowShareFileTip = isShowShareFileTip;
    }

    public boolean isShowShareFileTip() {
        return mShowShareFileTip;
    }

    public void setShareFleFromPT(@Nullable Uri mShareURIFromPT) {
        mShareFleFromPT = mShareURIFromPT;
    }

    @Nullable
    public Uri getShareFleFromPT() {
        return mShareFleFromPT;
    }

    /**
     * Clears the shared Uri and the share-file tip flag together, so the tip flag is never left
     * set after the Uri is dropped here.
     */
    public void clearShareInfoFromPT() {
        mShareFleFromPT = null;
        mShowShareFileTip = false;
    }

    /**
     * Returns how many times updateE2EIdMap has counted this id; a null or empty id, or one never
     * counted, gives 0. Example: after updateE2EIdMap("x") twice, this returns 2 for "x" and 0 for
     * "y".
     */
    public int getCountFromE2EIdMap(@Nullable String e2eId) {
        if (ZmStringUtils.isEmptyOrNull(e2eId)) {
            return 0;
        }
        Integer intValue = e2eIdMap.get(e2eId);
        if (intValue != null) {
            return intValue.intValue();
        }
        return 0;
    }

    /**
     * Increments the stored count for the id, storing 1 on the first call; null or empty ids are
     * ignored, so they never become keys.
     */
    public void updateE2EIdMap(@Nullable String e2eId) {
        if (ZmStringUtils.isEmptyOrNull(e2eId)) {
            return;
        }
        Integer intValue = e2eIdMap.get(e2eId);
        if (intValue == null) {
            e2eIdMap.put(e2eId, 1);
        } else {
            e2eIdMap.put(e2eId, intValue + 1);
        }
    }

    /**
     * Drops every counted id, so getCountFromE2EIdMap returns 0 for all ids afterwards.
     */
    public void clearE2EIdMap() {
        e2eIdMap.clear();
    }

    /**
     * Only nulls the static reference: callers still holding the old object keep it and its state,
     * while the next getInstance builds a new object with all defaults and an empty counter map.
     */
    public void clearInstance() {
        mInstance = null;
    }

    /**
     * Backed by mWillLaunchReason, declared further down; Java allows a method to use a field
     * declared after it.
     */
    public int getWillLaunchReason() {
        return mWillLaunchReason;
    }

    public void setWillLaunchReason(int willLaunchReason) {
        // Every change is logged under the class name, so the sequence of launch reasons can be
        // followed in the log.
        ZMLog.i(getClass().getName(), "killConfProcess setWillLaunchReason: " + willLaunchReason);
        mWillLaunchReason = willLaunchReason;
    }

    /**
     * 0 until setWillLaunchReason is called.
     */
    private int mWillLaunchReason = 0;

    private boolean mLeaveMeetingInPip = false;

    public boolean isLeaveMeetingInPip() {
        // Logs on every read as well as on every write, so each check of the flag shows up in the
        // log.
        ZMLog.i(getClass().getName(), "killConfProcess isLeaveMeetingInPip: " + mLeaveMeetingInPip);
        return mLeaveMeetingInPip;
    }

    public void setLeaveMeetingInPip(boolean leaveMeetingInPip) {
        ZMLog.i(getClass().getName(), "killConfProcess setLeaveMeetingInPip: " + leaveMeetingInPip);
        mLeaveMeetingInPip = leaveMeetingInPip;
    }

    public boolean isUserLeaveHint() {
        return isUserLeaveHint;
    }

    public void setUserLeaveHint(boolean userLeaveHint) {
        isUserLeaveHint = userLeaveHint;
    }

    public int getCurrentWindow() {
        return mCurrentWindow;
    }
    public void setCurrentWindow(int mCurrentWindow) {
        this.mCurrentWindow = mCurrentWindow;
    }
    public long getPlaybackPosition() {
        return mPlaybackPosition;
    }
    public void setPlaybackPosition(long mPlaybackPosition) {
        this.mPlaybackPosition = mPlaybackPosition;
    }
    public float getCurrentVolume() {
        return mCurrentVolume;
    }
    public void setCurrentVolume(float mCurrentVolume) {
        this.mCurrentVolume = mCurrentVolume;
    }
    public boolean isMuted() {
        return mIsMuted;
    }

    public boolean isWaingRoom() {
        return mIsWaingRoom;
    }

    public boolean isPlayWhenReady() {
        return mIsPlayWhenReady;
    }


    public void setIsMuted(boolean ismute) {
        this.mIsMuted = ismute;
    }

    public void setIsWaingRoom(boolean isWaingRoom) {
        this.mIsWaingRoom = isWaingRoom;
    }

    public void setIsPlayWhenReady(boolean ready) {
        this.mIsPlayWhenReady = ready;
    }

    /**
     * Defaults to true, so own video counts as shown in gallery view until a caller turns it off.
     */
    private boolean mIsShowMyVideoInGalleryView = true;
    public boolean ismIsShowMyVideoInGalleryView() {
        return mIsShowMyVideoInGalleryView;
    }
    public void setmIsShowMyVideoInGalleryView(boolean mIsShowMyVideoInGalleryView) {
        this.mIsShowMyVideoInGalleryView = mIsShowMyVideoInGalleryView;
    }


    public ConfChatAttendeeItem getmConfChatAttendeeItem() {
        return mConfChatAttendeeItem;
    }

    public void setmConfChatAttendeeItem(ConfChatAttendeeItem mConfChatAttendeeItem) {
        this.mConfChatAttendeeItem = mConfChatAttendeeItem;
    }

    /**
     * Clears the cached chat item with node id 3 when the meeting check no longer holds.
     */
    public void resetConfChatAttendeeEveryoneGRItem() {
        // Clears the cached chat item only when its nodeID is 3 and
        // MeetingUtil.hasOtherUsersInGR() returns false; an item with any other node id, or a null
        // item, is left as is.
        if (mConfChatAttendeeItem != null) {
            if (mConfChatAttendeeItem.nodeID == 3L && !MeetingUtil.hasOtherUsersInGR()) {
                // Goes through getInstance() rather than this, so it clears the field on the
                // current singleton, which is this object unless clearInstance has since replaced
                // it.
                getInstance().setmConfChatAttendeeItem(null);
            }
        }
    }

    private boolean mVideoOnBeforeShare = false;

    public void setIsVideoOnBeforeShare(boolean isVideoOnBeforeShare) {
        this.mVideoOnBeforeShare = isVideoOnBeforeShare;
    }
    public boolean getIsVideoOnBeforeShare() {
        return mVideoOnBeforeShare;
    }

    public boolean isSwitchSharing() {
        return mSwitchSharing;
    }

    public void setSwitchSharing(boolean switchSharing) {
        this.mSwitchSharing = switchSharing;
    }

    /**
     * Defaults to false; only setVideoStoppedByMoveToBackground changes it.
     */
    private boolean mVideoStoppedByMoveToBackground = false;

    public void setVideoStoppedByMoveToBackground(boolean videoStopped) {
        this.mVideoStoppedByMoveToBackground = videoStopped;
    }

    public boolean isVideoStoppedByMoveToBackground() {
        return mVideoStoppedByMoveToBackground;
    }

    public boolean isUserCloseLegelNoticeAnnotate() {
        return mIsUserCloseLegelNoticeAnnotate;
    }

    public void setUserCloseLegelNoticeAnnotate(boolean mIsUserCloseLegelNoticeAnnotate) {
        this.mIsUserCloseLegelNoticeAnnotate = mIsUserCloseLegelNoticeAnnotate;
    }

    public boolean isUserCloseLegelNoticeWhiteBoard() {
        return mIsUserCloseLegelNoticeWhiteBoard;
    }

    public void setUserCloseLegelNoticeWhiteBoard(boolean mIsUserCloseLegelNoticeWhiteBoard) {
        this.mIsUserCloseLegelNoticeWhiteBoard = mIsUserCloseLegelNoticeWhiteBoard;
    }

    public boolean isUserCloseLegelNoticeShareScreen() {
        return mIsUserCloseLegelNoticeShareScreen;
    }

    public void setUserCloseLegelNoticeShareScreen(boolean mIsUserCloseLegelNoticeShareScreen) {
        this.mIsUserCloseLegelNoticeShareScreen = mIsUserCloseLegelNoticeShareScreen;
    }

    public boolean ismEnableAdmitAll() {
        return mEnableAdmitAll;
    }

    public void setmEnableAdmitAll(boolean mEnableAdmitAll) {
        this.mEnableAdmitAll = mEnableAdmitAll;
    }

    public boolean ismCanLobbyStartStop() {
        return mCanLobbyStartStop;
    }

    public void setmCanLobbyStartStop(boolean mCanLobbyStartStop) {
        this.mCanLobbyStartStop = mCanLobbyStartStop;
    }

    public boolean ismIsCacheCallingOutArchiveStatus() {
        return mIsCacheCallingOutArchiveStatus;
    }

    public void setmIsCacheCallingOutArchiveStatus(boolean mIsCacheCallingOutArchiveStatus) {
        this.mIsCacheCallingOutArchiveStatus = mIsCacheCallingOutArchiveStatus;
    }

    public boolean ismIsCacheCallingOutRecordBtnStatus() {
        return mIsCacheCallingOutRecordBtnStatus;
    }

    public void setmIsCacheCallingOutRecordBtnStatus(boolean mIsCacheCallingOutRecordBtnStatus) {
        this.mIsCacheCallingOutRecordBtnStatus = mIsCacheCallingOutRecordBtnStatus;
    }

    public boolean ismIsNeedHandleCallOutStatusChangedInMeeting() {
        return mIsNeedHandleCallOutStatusChangedInMeeting;
    }

    public void setmIsNeedHandleCallOutStatusChangedInMeeting(
            boolean mIsNeedHandleCallOutStatusChangedInMeeting) {
        this.mIsNeedHandleCallOutStatusChangedInMeeting = mIsNeedHandleCallOutStatusChangedInMeeting;
    }

    public boolean ismIsAutoCalledOrCanceledCall() {
        return mIsAutoCalledOrCanceledCall;
    }

    public void setmIsAutoCalledOrCanceledCall(boolean mIsAutoCalledOrCanceledCall) {
        this.mIsAutoCalledOrCanceledCall = mIsAutoCalledOrCanceledCall;
    }

    public boolean isMyVideoStarted() {
        return mIsMyVideoStarted;
    }

    public void setMyVideoStarted(boolean isMyVideoStarted) {
        this.mIsMyVideoStarted = isMyVideoStarted;
    }

    /**
     * Writes a public field declared further down, which callers can also read or write directly
     * without these accessors.
     */
    public void setDeviceTestMode(boolean isTest) {
        mIsDeviceTestMode = isTest;
    }

    public boolean isDeviceTestMode() {
        return mIsDeviceTestMode;
    }

    public void setmIsLobbyTipHasShown(boolean mIsLobbyTipHasShown) {
        this.mIsLobbyTipHasShown = mIsLobbyTipHasShown;
    }

    public boolean ismIsLobbyTipHasShown() {
        return mIsLobbyTipHasShown;
    }

    public void setmIsFirstTimeShowQAhint(boolean firstTimeShowQAhint) {
        this.mIsFirstTimeShowQAhint = firstTimeShowQAhint;
    }

    public boolean ismIsFirstTimeShowQAhint() {
        return mIsFirstTimeShowQAhint;
    }

    /**
     * Intended to take one of the SHOWCAPTION_ constants, but any int is stored as given.
     */
    public void setShowCaption(int captionSetting) {
        mShowCaption = captionSetting;
    }

    public int getShowCaption() {
        return mShowCaption;
    }

    /**
     * Starts at SHOWCAPTION_NOT_SET (-1), so getShowCaption reports not set until setShowCaption
     * is called.
     */
    private int mShowCaption = ConfDataHelper.SHOWCAPTION_NOT_SET;


    public boolean mIsDeviceTestMode = false;

    @NonNull
    public String mTempScreenName = "";

    public void setTempScreenName(@NonNull String screenName) {
        this.mTempScreenName = screenName;
    }

    @NonNull
    public String getTempScreenName() {
        return mTempScreenName;
    }

    public void setLastShareUrl(@Nullable String lastShareUrl) {
        mLastShareUrl = lastShareUrl;
    }

    @NonNull
    public String getLastShareUrl() {
        return ZmStringUtils.safeString(mLastShareUrl);
    }
}
