/*
 * Singleton that remembers the last known share source and sharing user for the main session and
 * the BO session, and passes share UI events on to registered IZoomShareUIListener objects. Each
 * notify method takes the array from listeners.getAll, skips a null array, and calls one callback
 * on each entry. The notify methods never touch the stored session info, which changes only
 * through setSessionInfo and setSessionUser. isSharingUser compares an event's source and user
 * with that stored info. resetInstance drops the singleton, so the next getInstance builds one
 * with fresh defaults and an empty listener list.
 */
package com.belrozo.videobox.conference.module.confinst;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch2.GreenRoomHelper;

import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.ConfStatusChecker;

public class ShareUiNotifier {
    /**
     * These are keys into sessionInfos and not conf instance types; getSessionInfo maps false to 1
     * and true to 2.
     */
    public static final int SESSION_TYPE_MAIN = 1;
    public static final int SESSION_TYPE_BO = 2;

    @Nullable
    private static ShareUiNotifier instance = null;
    @NonNull
    private final SparseArray<ActiveShareUserEvent> sessionInfos = new SparseArray<>();
    @NonNull
    public ListenerList listeners = new ListenerList();

    /**
     * Both entries start with the conf instance type GreenRoomHelper reports at construction time
     * and user id 0. isSharingUser treats user id 0 as no specific user.
     */
    private ShareUiNotifier() {
        sessionInfos.put(SESSION_TYPE_MAIN, new ActiveShareUserEvent(GreenRoomHelper.getConfinstType(), 0L));
        sessionInfos.put(SESSION_TYPE_BO, new ActiveShareUserEvent(GreenRoomHelper.getConfinstType(), 0L));
    }

    @NonNull
    public synchronized static ShareUiNotifier getInstance() {
        if (instance == null) {
            instance = new ShareUiNotifier();
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        // Takes the same class lock as getInstance. Listeners registered on the dropped instance
        // are not moved to the next one.
        instance = null;
    }

    public void removeListener(IZoomShareUIListener listener) {
        listeners.remove(listener);
    }

    public void notifyEnterRemoteControlling(int shareSourceId, long sharingUserId) {
        // Listeners are called in the order getAll returns them, all on the calling thread. The
        // same loop shape is repeated in every notify method below.
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnEnterRemoteControllingStatus(shareSourceId, sharingUserId);
            }
        }
    }

    /**
     * In this class the share source id is a conf instance type, which is why isSharingUser
     * compares the two directly.
     */
    public int getShareSourceId(boolean isBoSession) {
        return getSessionInfo(isBoSession).getConfinstType();
    }

    @NonNull
    public ActiveShareUserEvent getSessionInfo(boolean isBoSession) {
        return sessionInfos.get(isBoSession ? SESSION_TYPE_BO : SESSION_TYPE_MAIN);
    }

    public void notifyGotRemoteControlPrivilege(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnGotRemoteControlPrivilege(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyRemoteControlSupportChanged(int shareSourceId, long sharingUserId, boolean support) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceRemoteControlSupportPropertyChanged(shareSourceId, sharingUserId, support);
            }
        }
    }

    public void notifyShareSendStatusChanged(int shareSourceId, long sharingUserId, boolean send) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceSendStatusChanged(shareSourceId, sharingUserId, send);
            }
        }
    }

    public void notifyLeaveRemoteControlling(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnLeaveRemoteControllingStatus(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyLostRemoteControlPrivilege(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnLostRemoteControlPrivilege(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyVideoSharingChanged(int shareSourceId, long sharingUserId, boolean sharing) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceVideoSharingPropertyChanged(shareSourceId, sharingUserId, sharing);
            }
        }
    }

    /**
     * The stored source must equal shareSourceId, otherwise the result is false. Then, if both ids
     * are 0 the result is true, and if both are non-zero they must be equal. If exactly one is 0,
     * the non-zero one must be the local user according to the conference status for
     * shareSourceId, and a null status gives false. For example, with stored (1, 7), the event (1,
     * 7) gives true, (1, 8) gives false and (4, 7) gives false. With stored (1, 0), the event (1,
     * 42) is true only if 42 is myself.
     */
    public boolean isSharingUser(int shareSourceId, long sharingUserId, boolean isBoSession) {
        ActiveShareUserEvent activeUserInfo = getSessionInfo(isBoSession);
        int mConfinstType = activeUserInfo.getConfinstType();
        long userID = activeUserInfo.getUserId();
        boolean isSharingUser = false;
        if (shareSourceId != mConfinstType) {
            return false;
        }
        if (sharingUserId == 0 && userID == 0) {
            isSharingUser = true;
        } else if (sharingUserId != 0 && userID != 0) {
            isSharingUser = (userID == sharingUserId);
        } else {
            // ConfInstMgr.getConfStatus passes 0 through as the current instance type, and an
            // unregistered type through to a fallback instance.
            ConfStatusChecker mConfStatus = ConfInstMgr.getInstance().getConfStatus(shareSourceId);
            if (mConfStatus == null) {
                return false;
            }
            if (sharingUserId != 0) {
                isSharingUser = mConfStatus.isMyself(sharingUserId);
            } else {
                isSharingUser = mConfStatus.isMyself(userID);
            }
        }
        return isSharingUser;
    }

    /**
     * A main-session update also overwrites the BO entry, while a BO update changes only the BO
     * entry. For example, setSessionInfo(4, 9, false) makes both entries (4, 9), and a following
     * setSessionInfo(2, 5, true) changes only BO to (2, 5).
     */
    public void setSessionInfo(int shareSourceId, long sharingUserId, boolean isBoSession) {
        sessionInfos.put(isBoSession ? SESSION_TYPE_BO : SESSION_TYPE_MAIN,
                new ActiveShareUserEvent(shareSourceId, sharingUserId));

        if (!isBoSession) {
            sessionInfos.put(SESSION_TYPE_BO,
                    new ActiveShareUserEvent(shareSourceId, sharingUserId));
        }
    }

    public void notifyShareClosed(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceClosed(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyStartReceivingShareContent(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnStartReceivingShareContent(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyStartViewPureComputerAudio(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnStartViewPureComputerAudio(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyStopViewPureComputerAudio(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnStopViewPureComputerAudio(shareSourceId, sharingUserId);
            }
        }
    }

    /**
     * Keeps the selected session's conf instance type and replaces only the user. A main update
     * copies main's type into BO as well. For example, with main (1, 0) and BO (2, 3),
     * setSessionUser(8, false) makes both entries (1, 8).
     */
    public void setSessionUser(long userID, boolean isBoSession) {
        ActiveShareUserEvent activeUserInfo = getSessionInfo(isBoSession);
        sessionInfos.put(isBoSession ? SESSION_TYPE_BO : SESSION_TYPE_MAIN,
                new ActiveShareUserEvent(activeUserInfo.getConfinstType(), userID));
        if (!isBoSession) {
            sessionInfos.put(SESSION_TYPE_BO,
                    new ActiveShareUserEvent(activeUserInfo.getConfinstType(), userID));
        }
    }

    public void notifyShareContentSizeChanged(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareContentSizeChanged(shareSourceId, sharingUserId);
            }
        }
    }

    /**
     * Null is ignored. Any entry identical to l by reference, not by equals, is removed before l
     * is added again, so this path never holds the same listener object twice.
     */
    public void addListener(@Nullable IZoomShareUIListener l) {
        if (l == null) {
            return;
        }
        IListener[] all = listeners.getAll();
        int count = all.length;

        for (int i = 0; i < count; ++i) {
            IListener listener = all[i];
            if (listener == l) {
                removeListener((IZoomShareUIListener) all[i]);
            }
        }

        listeners.add(l);
    }

    public void notifyAudioSharingChanged(int shareSourceId, long sharingUserId, boolean sharing) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceAudioSharingPropertyChanged(shareSourceId, sharingUserId, sharing);
            }
        }
    }

    public void notifyRemoteControlRequestReceived(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnRemoteControlRequestReceived(shareSourceId, sharingUserId);
            }
        }
    }

    /**
     * Only the source id is passed, with no sharing user, and the same holds for
     * notifyStartSendShare.
     */
    public void notifyStopSendShare(int shareSourceId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnStopSendShare(shareSourceId);
            }
        }
    }

    public void notifyShareSettingTypeChanged(int shareSourceId, int shareSettingType) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSettingTypeChanged(shareSourceId, shareSettingType);
            }
        }
    }

    /**
     * Passes both the sharing user and the remote-controlling user unchanged.
     */
    public void notifyRemoteControllingStatusChanged(int shareSourceId, long sharingUserId, long remotingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnRemoteControllingStatusChanged(shareSourceId, sharingUserId, remotingUserId);
            }
        }
    }

    public void notifyActiveShareSourceChanged(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnActiveShareSourceChanged(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyDeclineRemoteControlResponse(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnDeclineRemoteControlResponseReceived(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyShareContentTypeChanged(int shareSourceId, long sharingUserId, int shareContentType) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceContentTypeChanged(shareSourceId, sharingUserId, shareContentType);
            }
        }
    }

    public void notifyAnnotationSupportChanged(int shareSourceId, long sharingUserId, boolean support) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceAnnotationSupportPropertyChanged(shareSourceId, sharingUserId, support);
            }
        }
    }

    /**
     * The strings and flag are forwarded as given, with no check against the stored session info.
     */
    public void notifyPTStartAppShare(int shareSourceId, String pid, String shareID, String sharingName, boolean spectating) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnPTStartAppShare(shareSourceId, pid, shareID, sharingName, spectating);
            }
        }
    }

    public void notifyStartSendShare(int shareSourceId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnStartSendShare(shareSourceId);
            }
        }
    }

    /**
     * The status code and both extra values are passed to listeners without being interpreted
     * here.
     */
    public void notifyCapturerStatusChanged(int shareSourceId, int statusCode, int extraInfo1, int extraInfo2) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareCapturerStatusChanged(shareSourceId, statusCode, extraInfo1, extraInfo2);
            }
        }
    }

    /**
     * nOldPrivilege is forwarded as received, and listeners get the previous privilege rather than
     * a new one.
     */
    public void notifyRemoteControlPrivilegeChanged(int shareSourceId, long sharingUserId, long nOldPrivilege) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnRemoteControlPrivilegeChanged(shareSourceId, sharingUserId, nOldPrivilege);
            }
        }
    }

    public void notifyShareToBORoomsAvailableChanged(int shareSourceId, boolean available) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareToBORoomsAvailableStatusChanged(shareSourceId, available);
            }
        }
    }

    public void notifyNewShareSourceViewable(int shareSourceId, long sharingUserId) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnNewShareSourceViewable(shareSourceId, sharingUserId);
            }
        }
    }

    public void notifyVideoMergeStatusChanged(int shareSourceId, long sharingUserId, boolean merging) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceVideoMergeStatusChanged(shareSourceId, sharingUserId, merging);
            }
        }
    }

    /**
     * Calls the same OnShareSourceVideoMergeStatusChanged callback with the same arguments as
     * notifyVideoMergeStatusChanged, so listeners cannot tell the two apart.
     */
    public void notifyVideoMergeStatusChangedAgain(int shareSourceId, long sharingUserId, boolean merging) {
        IListener[] l = listeners.getAll();
        if (l != null) {
            for (IListener iListener : l) {
                IZoomShareUIListener listener = (IZoomShareUIListener) iListener;
                listener.OnShareSourceVideoMergeStatusChanged(shareSourceId, sharingUserId, merging);
            }
        }
    }
}
