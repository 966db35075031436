/*
 * Static facade that forwards meeting-state queries and UI actions to an IZmMeetingService looked
 * up from ZmBridgeDispatcher. Every other public method first calls isInitialized, which fetches
 * and caches the service, and delegates only if that returns true. With no service available,
 * boolean queries return false, the two screen-name getters return an empty string, getJoinBOBid
 * returns null and the void actions do nothing. The cached reference is one static field shared by
 * all callers and is never reset to null here.
 */
package com.belrozo.videobox.confapp.bo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ZmBridgeDispatcher;

public class ZmBOExternalUtil {

    @Nullable
    private static IZmMeetingService mMeetingService = null;

    /**
     * Prevents instances, so all access goes through the static methods.
     */
    private ZmBOExternalUtil() { }

    /**
     * Whether current user is moderator of the breakout room
     */
    public static boolean isBOModerator() {
        if (isInitialized()) {
            return mMeetingService.isBOModerator();
        }
        return false;
    }

    public static boolean isHost() {
        if (isInitialized()) {
            return mMeetingService.isHost();
        }
        return false;
    }

    public static boolean isHostCoHost() {
        if (isInitialized()) {
            return mMeetingService.isHostCohost();
        }
        return false;
    }

    public static boolean isDisplayAsHostCoHost() {
        if (isInitialized()) {
            return mMeetingService.isDisplayAsHostCoHost();
        }
        return false;
    }

    public static void showWaitingRoomNotification() {
        if (isInitialized()) {
            mMeetingService.showWaitingRoomNotification();
        }
    }

    public static boolean isWaitingNFNeedShow() {
        if (isInitialized()) {
            return mMeetingService.isWaitingNFNeedShow();
        }
        return false;
    }

    public static boolean isInSilentMode() {
        if (isInitialized()) {
            return mMeetingService.isInSilentMode();
        }
        return false;
    }

    public static void showBOActDisclaimerDialog(@NonNull FragmentManager fragmentManager) {
        if (isInitialized()) {
            mMeetingService.showBOActDisclaimerDialog(fragmentManager);
        }
    }

    public static boolean needPromptViewBOActDisclaimer() {
        if (isInitialized()) {
            return mMeetingService.needPromptViewBOActDisclaimer();
        }
        return false;
    }

    public static boolean needPromptStopShareWhenSwitchRoom() {
        if (isInitialized()) {
            return mMeetingService.needPromptStopShareWhenSwitchRoom();
        }
        return false;
    }

    @Nullable
    public static String getHostScreenName() {
        if (isInitialized()) {
            return mMeetingService.getHostScreenName();
        }
        // Without a service this gives an empty string rather than null, despite the @Nullable
        // mark.
        return "";
    }

    @Nullable
    public static String getMasterScreenName(long nodeId) {
        if (isInitialized()) {
            return mMeetingService.getMasterScreenName(nodeId);
        }
        return "";
    }

    /**
     * The lists go to the service unchanged and the comparison happens there; false is also
     * returned when no service exists, so that case reads the same as no added user.
     */
    public static boolean isBOWaitUserAdded(List<String> oldUserListID, List<String> currentRoomUserListID) {
        if (isInitialized()) {
            return mMeetingService.isBOWaitUserAdded(oldUserListID, currentRoomUserListID);
        }
        return false;
    }

    public static boolean isBOWaitUserCountChanged(List<String> oldUserListID, List<String> currentRoomUserListID, List<String> removeFromUserListIDs) {
        if (isInitialized()) {
            return mMeetingService.isBOWaitUserCountChanged(oldUserListID, currentRoomUserListID, removeFromUserListIDs);
        }
        return false;
    }

    @Nullable
    public static String getJoinBOBid() {
        if (isInitialized()) {
            return mMeetingService.getJoinBOBid();
        }
        // Unlike the screen-name getters, this falls back to null rather than an empty string.
        return null;
    }

    /**
     * While the cache is empty, each call repeats the dispatcher lookup, so a service that becomes
     * available later is picked up by the next call.
     */
    public static boolean isInitialized() {
        if (mMeetingService == null) {
            mMeetingService = ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
        }

        return mMeetingService != null;
    }
}
