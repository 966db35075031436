/*
 * Holds the process-wide conference state in one eagerly created singleton: flags for started,
 * paused, disconnected, leave complete, recording and declined call, the last stored status, and a
 * cached user count. Callbacks from the conference layer arrive through the on* and dispatch
 * methods, and several first offer the event to AudioStatusMgr or VideoStatusMgr, stopping if that
 * manager consumes it. A status event of type 1 drives teardown: onSessionReset ends conference
 * activities, then handleConfLeaveComplete chooses the end-of-meeting screen, updates the
 * good-meeting counter for a rating prompt and may call releaseConfResource, which notifies every
 * registered ConfResourceListener. reset() clears the flags and drops listeners added through
 * addTempListener, keeping those added with addListener.
 */
package com.belrozo.videobox.conference.module;

import android.os.Build;

import androidx.annotation.NonNull;

import app.dispatch2.GreenRoomHelper;

import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.VideoBoxConfig;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ZoomRateHelper;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.jni.ZmConfGRCallback;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.sdk.SdkAudioCallback;
import com.belrozo.videobox.sdk.SdkSessionManager;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ServiceStarter;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.GroupIndexAllocator;

import app.dispatch7.AudioSessionRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.preference.ZMPreferencesStoreUtils;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.proguard.ConfResourceListener;
import us.zoom.proguard.ConfStatusEvent;

/**
 * 维护整个会议的状态信息
 *
 */
public class ConfStatusManager {

	private static final String LOG_TAG = "ZmConfStatusMgr";
	
	/**
	 * Built when the class loads; the constructor is private, so getInstance is the only way to
	 * reach this object.
	 */
	private static ConfStatusManager INSTANCE = new ConfStatusManager();
	
	private boolean mConfStarted;
	private boolean mLeaveComplete;
	
	private boolean mRecordingStarted;
	
	private boolean mGrInitialized;

	private boolean mConfPaused;
	
	/**
	 * -1 means no status is stored; resetLastStatus and reset both return it to -1.
	 */
	private int mLastStatus;
	
	private long mConfStartTime;
	
	private boolean mDisconnected;
	
	private boolean mEndedBySdk;
	
	/**
	 * Cached count, refreshed only when getUserCount2 runs on the main thread; other threads read
	 * the last cached value.
	 */
	private transient int mUserCount;
	
	/**
	 * Latched by onUserEvent once a join event sees two or more users, and only cleared by reset;
	 * while set, shouldShowCallDialog returns false.
	 */
	private transient boolean mMultiUserHold;
	
    private boolean mCallDeclined;
    
    /**
     * Every registered listener, temporary or not; being a set, adding the same listener twice
     * keeps one entry.
     */
    private HashSet<ConfResourceListener> mListeners;
    
    /**
     * Subset of mListeners that reset removes again, so these listeners last for one conference
     * only.
     */
    private List<ConfResourceListener> mTempListeners;
	
	private ConfStatusManager() {
		mConfStarted = false;
		mRecordingStarted = false;
		mGrInitialized = false;
		mConfPaused = false;
		mLastStatus = -1;
		mConfStartTime = 0;
		mDisconnected = false;
		mEndedBySdk = false;
		mUserCount = 0;
		mMultiUserHold = false;
		mCallDeclined = false;
		mListeners = new HashSet<>();
		mTempListeners = new ArrayList<>();
	}
	
	public static ConfStatusManager getInstance() {
		return INSTANCE;
	}
	
	public void setEndedBySdk(boolean ended) {
		mEndedBySdk = ended;
	}
	
	public boolean isDisconnected() {
		return mDisconnected;
	}
	
	public void setDisconnected(boolean disconnected) {
		mDisconnected = disconnected;
	}
	
	public void setConfPaused(boolean isPause) {
		mConfPaused = isPause;
	}

	public boolean isConfPaused() {
		return mConfPaused;
	}
	
	public int getLastStatus() {
		return mLastStatus;
	}
	
	public void resetLastStatus() {
		mLastStatus = -1;
	}
	
	/**
	 * Stores the status unless it is 51 or 52 and that case is handled elsewhere.
	 * @return true if the status was not stored
	 */
	public boolean updateLastStatus(int status) {
		// Example: status 51 while MeetingUtil reports the decline as handled returns true and
		// leaves mLastStatus unchanged; status 51 while it is not handled, or any other status
		// such as 30, is stored and returns false.
		if ((status != 51 && status != 52) || !MeetingUtil.isCallDeclineHandled()) {
			mLastStatus = status;
			return false;
		}
		return true;
	}
	
	public void reset() {
		mConfStarted = false;
		mGrInitialized = false;
		mConfPaused = false;
		mLastStatus = -1;
		mConfStartTime = 0;
		mDisconnected = false;
		mEndedBySdk = false;
		mUserCount = 0;
		mMultiUserHold = false;
		mCallDeclined = false;
		mLeaveComplete = false;
		mRecordingStarted = false;
		// This field is declared further down in the class; Java allows the method to use it
		// before its declaration.
		mWaitingToAdmitCallIn = false;
		// removeAll must run before clear: clearing first would leave the temporary listeners in
		// mListeners for good.
		mListeners.removeAll(mTempListeners);
		mTempListeners.clear();
	}
	
	public long getConfStartTime() {
		return mConfStartTime;
	}

	public boolean isRecordingStarted() {
		return mRecordingStarted;
	}

	public boolean isGrInitialized() {
		return mGrInitialized;
	}

	public boolean isConfStarted() {
		return mConfStarted;
	}
	
	public int getUserCount2() {
		// Off the main thread the conference instance is not queried and the cached value is
		// returned as is.
		if (ZmAppUtils.isMainThread()) {
			if (!ConfInstMgr.getInstance().getDefaultConfInst().isInitialForMainboard()) {
				// Returns 0 without touching the cache while the default instance is not
				// initialised for the main board.
				return 0;
			}
			mUserCount = ConfInstMgr.getInstance().getCurrentConfInst().getUserCount(true);
		}

		return mUserCount;
	}
	
	/**
	 * Returns true only for a call launched with reason 1, with a default context present and no
	 * multi-user latch.
	 */
	public boolean shouldShowCallDialog() {
		if (mMultiUserHold) {
			return false;
		}
		
		final IDefaultConfContext defConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defConfContext == null) {
            return false;
        }

        boolean isInMeetingCallMode = CallModeHelper.isInMeetingCallMode();
        boolean isCall = defConfContext.isCall();
        int launchReason = defConfContext.getLaunchReason();
        int userCount = getUserCount2();
        
        ZMLog.i(LOG_TAG, "isCall=%b, launchReason=%d, userCount=%d", isCall, launchReason, userCount);
        
        // Example: isCall true, launch reason 1, in in-meeting call mode with 3 users gives false;
        // the same with 1 user gives true; outside that mode the user count does not matter.
        if (isCall && launchReason == 1 && (!isInMeetingCallMode || userCount < 2)) {
            return true;
        }
        
        return false;

	}
	
	public void addListener(@NonNull ConfResourceListener listener) {
		mListeners.add(listener);
	}
	
	public void addTempListener(@NonNull ConfResourceListener listener) {
		mListeners.add(listener);
		mTempListeners.add(listener);
	}
	
	public void initVbAndGr() {
		// The flag is set before the initialisation calls below, so isGrInitialized already
		// reports true while they run.
		mGrInitialized = true;
		
    	ZmVirtualBackgroundMgr mgr = ZmVirtualBackgroundMgr.getInstance();
    	mgr.checkDisableVBAccordingToLifecycle();
    	
    	ZmConfGRCallback.getInstance().initialize();
    	
    	CmmGREventSink.getInstance().initialize();
    	GRMgr.getInstance().nativeInit();
	}
	
	public void releaseConfResource() {
		// Must run on the main thread; otherwise the problem is reported through
		// ZmExceptionDumpUtils and, if that call returns, the release goes on.
		if (!ZmAppUtils.isMainThread()) {
			
        	ZmExceptionDumpUtils.throwIllegalThreadStateException("releaseConfResource");
        }
		
		ConfLogUtil.trace("releaseConfResource");

		// In SDK customise-UI mode the instance cleanup and service stop are skipped, but
		// listeners are still notified below.
		if (!VideoBoxConfig.isSDKCustomizeUIMode()) {
			ConfInstMgr.getInstance().getDefaultConfInst().cleanupConf();
			
			VideoBoxApplication.getInstance().stopConfService();
		}
		
        if (!mListeners.isEmpty()) {
            // Listeners must not call addListener or addTempListener from their callback, because
            // the set is being iterated here; null entries are skipped.
            for (ConfResourceListener it : mListeners) {
                if (it != null) {
                	it.releaseConfResource();
                }
            }
        }
	}
	
	private void onSessionReset() {
		ConfUIStatusMgr.getInstance().endConfActivities();
		
        // Resources are released only when the allocator is active and unlocked and no SDK session
        // is open.
        boolean needCleanupConf = GroupIndexAllocator.isActive() && !GroupIndexAllocator.isLocked();
        boolean hasActivePhoneCall = SdkSessionManager.getSessionCount() > 0;
        if (needCleanupConf && !hasActivePhoneCall) {
        	// getInstance returns this same object, so this is a call on the current manager.
        	ConfStatusManager.getInstance().releaseConfResource();
        }
	}
	
	public boolean isLeaveComplete() {
		return mLeaveComplete;
	}

	private void handleConfLeaveComplete(long ret, boolean isInProcessLeaving) {
		ZMLog.i(LOG_TAG, "onConfLeaveComplete ret=" + ret);
		mLeaveComplete = true;
		
		ZoomRateHelper zoomRateHelper = new ZoomRateHelper();
		boolean showRateDialog = false;
		// Count of consecutive good-quality meetings, read from preferences with 0 as default.
		int cnt = ZMPreferencesStoreUtils.getInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME", ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
		// Once the count reaches 3 this block no longer runs, so the counter stays at 3 and the
		// prompt is not offered again.
		if (cnt < 3) {
			// Example: count 2, ret 0, score 95 and 12 minutes stores 3 and asks for the rating
			// prompt if the Play Store app is present; score 95 but 8 minutes leaves 2 unchanged;
			// score 80 or ret 7 resets it to 0.
			if ((ret == 2 || ret == 0) && zoomRateHelper.getMeetingScore() > 90) {
				if (zoomRateHelper.getMeetingElapsedMinute() >= 10) {
					cnt++;
					ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME", ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), cnt, false);
					
					if (cnt == 3 && ZmMimeTypeUtils.hasGooglePlayStoreApp(VideoBoxApplication.getInstance())) {
						showRateDialog = true;
					}
				}
			} else {
				ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME", ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
			}
		}
		
		// In most cases the leave reason is shown only when the SDK did not end the meeting; if it
		// did, the meeting-end screen appears only in SDK mode, and otherwise nothing is shown.
		switch ((int) ret) {
		case 1:
			if (!mEndedBySdk) {
				MeetingEndMessageActivity.showLeaveReason(VideoBoxApplication.getInstance(), (int) ret);
			} else if (VideoBoxConfig.isSDKMode()) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
			break;
		case 3:
		case 6:
		case 9:
		case 10:
		case 11:
			if (!mEndedBySdk) {
				MeetingEndMessageActivity.showLeaveReason(VideoBoxApplication.getInstance(), (int) ret);
			} else if (VideoBoxConfig.isSDKMode()) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
			break;
			
		// For an original host with 1 or 2 gift meetings and an upgrade URL, the leave reason is
		// shown through the non-null application getter; canShowDlg only stops the second call, so
		// the screen is shown once either way.
		case 2:
			if (!mEndedBySdk) {
				IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
				boolean canShowDlg = false;
				if (context != null) {
					if (context.getOrginalHost()) {
						int meetingCnt =  context.getGiftMeetingCount();
						String upgradeUrl =  context.getUpgradeUrl();
						if (meetingCnt > 0 && meetingCnt < 3 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
							MeetingEndMessageActivity.showLeaveReason(VideoBoxApplication
									.getNonNullInstance(), (int) ret);
							canShowDlg = true;
						}
					}
				}
				if (!canShowDlg) {
					MeetingEndMessageActivity.showLeaveReason(VideoBoxApplication.getInstance(), (int) ret);
				}
			} else if (VideoBoxConfig.isSDKMode()) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
			break;
		case 7:
			if (!mEndedBySdk) {
				MeetingEndMessageActivity.showLeaveReasonWithError(VideoBoxApplication
						.getInstance(), (int) ret, ConfInstMgr.getInstance().getDefaultConfInst().getLastNetworkErrorCode());
			} else if (VideoBoxConfig.isSDKMode()) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
			break;
		// For an original host: when free-meeting upgrade may be shown and the gift count is 0 or
		// at least 3, an upgrade message with true is shown; otherwise a positive count with a
		// non-empty URL gives one with false. Example: count 1, URL set, upgrade not allowed gives
		// the false form; count 0 with upgrade not allowed falls back to the leave reason.
		case 4: {
			if (!mEndedBySdk) {
				boolean canShowDlg = false;
				IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
				if (context != null) {
					if (context.getOrginalHost()) {
						int meetingCnt =  context.getGiftMeetingCount();
						String upgradeUrl =  context.getUpgradeUrl();
						if (MeetingUtil.canShowFreeMeetingUpgrade() && (meetingCnt == 0 || meetingCnt >= 3)) {
							MeetingEndMessageActivity.showUpgradeMessage(VideoBoxApplication
									.getNonNullInstance(), meetingCnt, upgradeUrl,true);
							canShowDlg = true;
						} else if (meetingCnt > 0 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
							MeetingEndMessageActivity.showUpgradeMessage(VideoBoxApplication
									.getNonNullInstance(), meetingCnt, upgradeUrl,false);
							canShowDlg = true;
						}
					}
				}
				if (!canShowDlg) {
					MeetingEndMessageActivity.showLeaveReason(VideoBoxApplication.getInstance(), (int) ret);
				}
			} else if (VideoBoxConfig.isSDKMode()) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
		}
			break;
			
		// Not gated by mEndedBySdk: the default instance is told its own leave reason, then the
		// error screen shows the sub-conference leave error code; nothing happens when there is no
		// context.
		case 12: {
			IDefaultConfContext context = ConfInstMgr.getInstance()
					.getDefaultConfContext();
			if (context != null) {
				int reason = context.getSubConfLeaveErrorCode();
				int boLeavereason = ConfInstMgr.getInstance().getDefaultConfInst().getLeaveReason();
				ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(boLeavereason), true);
				
				MeetingEndMessageActivity.showLeaveReasonWithError(VideoBoxApplication
						.getNonNullInstance(), (int) ret, reason);
			}
			break;
		}
		default:
			// mCallDeclined is set by onConfAction for actions 51 and 52, so a declined call ends
			// without the meeting-end screen.
			if (!mCallDeclined) {
				MeetingEndMessageActivity.showMeetingEnd(VideoBoxApplication
						.getNonNullInstance(), null);
			}
			break;
		}
		
		// The rating broadcast goes out after the end screen has been requested.
		if (showRateDialog) {
			ZmPtBroadCastReceiver.sendEvent(VideoBoxApplication.getNonNullInstance(),
					new BroadcastEvent(7,
                            null));
		}
		
		// stop audio listening
		AudioStatusMgr.getInstance().stopAudioListening();

        // Short-circuit: handleConfEnd is only called when leaving in-process, and cleanup runs
        // when not leaving in-process or when handleConfEnd returns false.
        if (!isInProcessLeaving || !ConfControllerMgr.getInstance().getDispatcher().handleConfEnd()) {
			ZMLog.i(LOG_TAG, "onConfLeaveComplete, cleanupConf");

			SdkAudioCallback.getInstance().getAudioHandler().reset();
			// The audio handler is reset either way; conference resources are released only when
			// the SDK audio callback is disabled.
			if (!SdkAudioCallback.getInstance().isEnabled()) {
				releaseConfResource();
			}
        }
	}
	
	public void onUserEvent(int confInstType, int dataType, long userId) {
		// update user count
		{
			// On the main thread getUserCount2 refreshes the cache; elsewhere this reassigns the
			// cached value.
			mUserCount = getUserCount2();

			// meet multiuser at the same time, would not show dialog.
			if (dataType == 0 && mUserCount >= 2) {
				mMultiUserHold = true;
			}
		}
		
		// Data types 0 and 1 are also the join and leave cases checked in isSilentUserEvent.
		if (dataType == 0 || dataType == 1) {
			ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
		}
		
		if (MeetingUtil.isClientOnHoldEnabled()
				&& isSilentUserEvent(confInstType,
						dataType, userId)) {
			// The notification lists the default instance's on-hold users, whichever instance type
			// raised the event.
			List<CmmUser> users = ConfInstMgr.getInstance()
					.getDefaultConfInst().getClientOnHoldUserList();

			NotificationMgr.showClientOnHoldNotification(VideoBoxApplication
					.getGlobalContext(), users);
		}
	}
	
	/**
	 * Join counts when the user is in silent mode, leave when the departed user is in silent mode
	 * and not a failover user, and a status update when the user is no longer in silent mode;
	 * other data types and unknown users give false.
	 */
	private boolean isSilentUserEvent(int confInstType, int dataType, long userId) {
		if (!MeetingUtil.isSilentModeEnabled()) {
			return false;
		}

		CmmUser user = null;
		switch (dataType) {
		case 0: // User join
			user = AudioSessionRegistry.getUserById(confInstType, userId);
			if (user != null && user.inSilentMode())
				return true;
			break;
		case 1: // User left
			CmmUserList list = ConfInstMgr.getInstance()
					.getConfInst(confInstType).getUserList();
			CmmUser leftUser = null;
			if (list != null) {
				leftUser = list.getLeftUserById(userId);
			}

			if (leftUser != null && !leftUser.isFailoverUser()
					&& leftUser.inSilentMode()) {
				return true;
			}
			break;
		case 2: // User status Update
			user = AudioSessionRegistry.getUserById(confInstType, userId);
			if (user != null && !user.inSilentMode())
				return true;
			break;
		default:
			break;
		}
		return false;
	}
	
	public void onConfMessage(int confInstType, @NonNull ConfStatusEvent event) {
		
		// AudioStatusMgr gets the event first; if it consumes it, none of the flags below change.
		if (AudioStatusMgr.getInstance().onConfEventTwo(event)) {
			return;
		}
		
		int eventType = event.getEventType();
		if (eventType == 1) {
			mConfStarted = true;
		} else if (eventType == 160) {
			// A value of 1 turns admit-all off; any other value turns it on.
			ConfDataHelper.getInstance().setmEnableAdmitAll(event.getValue() != 1);
		} else if (eventType == 8) {
			mRecordingStarted = true;
		} 
		else if (eventType == 22) {
			
			MeetingUtil.updateConfFlags(confInstType, 0, 0);
			
			ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
		} else if (eventType == 204) {
			ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
		} else if (eventType == 113) {
			ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
		} 
	}

	public void onConfStatusEvent(@NonNull ConfStatusEvent event, boolean isInProcessLeaving) {
		
		// Audio, then video, then this manager: an event consumed by either earlier manager never
		// reaches the branches below.
		if (AudioStatusMgr.getInstance().onConfEvent(event)) {
			return;
		}
		
		if (VideoStatusMgr.getInstance().onConfEvent(event)) {
			return;
		}
		
		int eventType = event.getEventType();
        if (eventType == 1) {
            // Conference activities are ended and resources possibly released before the leave
            // result chooses an end screen.
            onSessionReset();
            
            // The event value carries the leave result that handleConfLeaveComplete switches on.
            handleConfLeaveComplete(event.getValue(), isInProcessLeaving);
			
        } else if (eventType == 2) {
            BoStatusMgr.getInstance().boStatusChangeComplete();
        } 
        else if (eventType == 49) {
        	MeetingUtil.setEventReceived(true);
		}
        
	}
	
	public void onConfStateChanged(int state, boolean isInProcessLeaving) {
		if (state == 13) {
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();

            if (confStatus != null) {
                // Example: a default locale of language en and country US gives the code en-US; an
                // empty country gives en-.
                Locale locale = ZmLocaleUtils.getLocalDefault();
                String langauge = locale.getLanguage();
                String country = locale.getCountry();
                confStatus.setLangcode(langauge + "-" + country);
            }

            // PTService is started only when the SDK audio callback is disabled, the same
            // condition that guards resource release on leave.
            if (!SdkAudioCallback.getInstance().isEnabled()) {
                // start PTService
                ServiceStarter.start(PTService.ACTION_START, PTService.class);
            }


            ZoomQAComponent qaComponent = GreenRoomHelper.getQAComponent();
            {
                if (qaComponent != null) {
                    qaComponent.setZoomQAUI(ZoomQAUI.getInstance());
                }
            }

            logOsArchInfo();

        } else if (state == 23) {
            // State 23 clears the preloaded-UI flag; handleConfEnd runs only when leaving
            // in-process.
            VideoBoxApplication.getInstance().setConfUIPreloaded(false);

            if (isInProcessLeaving) {
                ConfControllerMgr.getInstance().getDispatcher().handleConfEnd();
            }
        }

        // BoStatusMgr is told about every state, not just 13 and 23.
        BoStatusMgr.getInstance().onConfStatusChanged(state);
	}
	
	private void logOsArchInfo() {
		// Produces text such as android,<release>,<preferred ABI>, logged under os_arch_info.
		String platform = "android," + Build.VERSION.RELEASE + "," + ZmDeviceUtils.getPreferredCpuABI();

		ConfInstMgr.getInstance().getDefaultConfInst().mmrMonitorLog("os_arch_info", platform);
	}
	
	public void onConfAction(int action) {
	    final IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
		switch (action) {
		case 0:
		case 10:
			// The action number itself, as a string, is sent as the leave reason before leaving.
			confInst.notifyConfLeaveReason(String.valueOf(action), true);
			confInst.leaveConference();
			break;

		case 51:
		case 52: {
			ZMLog.i(LOG_TAG, "onCallDeclined");
			// Set before endConference, so the later leave-complete handling already sees the
			// declined call.
			mCallDeclined = true;
			
			confInst.endConference();
			break;
		}
		case 6:
			ZmPtBroadCastReceiver.sendEvent(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(0, null));
			break;
		default:
			break;
		}
	}

	public void dispatchConfEvent(int confInstType, int event, long param, int param2, boolean isInProcessLeaving) {
        
        // Flags are updated before audio may consume the command, so consumed commands still
        // update them.
        updateMeetingFlags(confInstType, event);

        if (AudioStatusMgr.getInstance().onConfCommand(confInstType, event, isInProcessLeaving, param2)) {
            return;
        }

        // Video only sees commands that AudioStatusMgr did not consume.
        VideoStatusMgr.getInstance().onVideoEvent(confInstType, event, param, isInProcessLeaving);
	}
	
	private void updateMeetingFlags(int confInstType,int command) {
        switch (command) {
            case 1:
            case 59:
            case 50:
            case 51:
                MeetingUtil.updateConfFlags(confInstType, 0, 0);
                break;
            default:
                break;
        }
	}

	// Host-side user commands: 48/49 admit a call-in user from the waiting room, 47 puts one there.
	private boolean mWaitingToAdmitCallIn;

	public boolean isWaitingToAdmitCallIn() {
		return mWaitingToAdmitCallIn;
	}

	public boolean isConfConnected() {
		// True from the start event until a disconnect is recorded; reset clears both.
		return mConfStarted && !mDisconnected;
	}

	public boolean isInMeeting() {
		// Stays true after a disconnect, and becomes false only once leave completes.
		return mConfStarted && !mLeaveComplete;
	}

	public void onUserStatusChanged(int confInstType, int cmd, long userId, int value, boolean flag) {
		// Command 47 sets the flag, 48 and 49 clear it, and any other command leaves it as it was.
		if (cmd == 47) {
			mWaitingToAdmitCallIn = true;
		} else if (cmd == 48 || cmd == 49) {
			mWaitingToAdmitCallIn = false;
		}
	}
}
