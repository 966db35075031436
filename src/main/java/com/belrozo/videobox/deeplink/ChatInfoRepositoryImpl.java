/*
 * Answers chat questions about a jid or session by reading the messenger returned from
 * PTApp.getInstance(), and fetches chat data asynchronously. The synchronous checks fetch the
 * messenger afresh on every call. They fall back to a fixed default when it or the input is
 * missing. The asynchronous methods register an anonymous listener on a UI singleton, match
 * incoming events to the request, and remove the listener once a match arrives. They report
 * through a ResultCallback held by a weak or soft reference, so this class does not keep the
 * caller's callback alive. Some failures are posted to the main looper, while others return
 * without calling the callback at all.
 */
package com.belrozo.videobox.deeplink;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.listener.CallbackResult;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.ChatSessionInfo;
import us.zoom.proguard.ResultCallback;

public class ChatInfoRepositoryImpl implements ChatInfoRepository {

    public static final String TAG = "ChatInfoRepositoryImpl";

    @Override
    public Boolean isImChatEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // A null messenger gives false; otherwise chat counts as enabled only when
        // imChatGetOption() returns exactly 1, and any other value gives false.
        return zoomMessenger == null ? false : zoomMessenger.imChatGetOption() == 1;
    }

    @Override
    public Boolean isContactOrSameOrg(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // A same-organization jid passes at once, even when no buddy record exists for it.
        if (zoomMessenger.isRealSameOrg(jid)) {
            return true;
        }
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return false;
        }
        // Outside the organization the jid must be in the contact list and its buddy must not be
        // pending, so a pending contact returns false.
        return zoomMessenger.isMyContact(jid) && !buddy.isPending();
    }

    @Override
    public @Nullable ZoomBuddy getDirectChatBuddy(@Nullable String jid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = null;
        // An empty jid or a missing messenger leaves session null, so the method returns null
        // instead of throwing.
        if (zoomMessenger != null && !ZmStringUtils.isEmptyOrNull(jid)) {
            session = zoomMessenger.getSessionById(jid);
        }
        if (session == null) {
            return null;
        }
        // Group sessions return null; only a non-group session yields its session buddy.
        return session.isGroup() ? null : session.getSessionBuddy();
    }

    @Override
    public Boolean isStranger(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // A jid is a stranger only when all three hold: no session is found for it, it is not a
        // friend, and it is not in the same organization. For example, a same-org colleague with
        // no chat yet returns false.
        return zoomMessenger.findSessionById(jid) == null
                && !zoomMessenger.isMyFriend(jid)
                && !zoomMessenger.isRealSameOrg(jid);
    }

    @Override
    public Boolean isTerminatedMember(@Nullable String jid) {
        // Unlike the other checks, missing input defaults to true here, so an empty jid or an
        // absent messenger is treated as terminated.
        if (ZmStringUtils.isEmptyOrNull(jid)) {
           return true;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return true;
        }
        return zoomMessenger.isTerminatedMember(jid);
    }

    @Override
    public Boolean isGroupSession(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(jid);
        if (session == null) {
            return false;
        }
        return session.isGroup();
    }

    @Override
    public void clearSessionMessages(@Nullable String sessionId) {
        // Only null is rejected; an empty id still reaches findSessionById, and an unknown session
        // is ignored without any report.
        if (sessionId == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
        if (session == null) {
            return;
        }
        session.clearAllMessages();
    }

    @Override
    public Boolean isSameOrg(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isRealSameOrg(jid);
    }

    @Override
    public void checkMessageExists(@Nullable String sessionId, @Nullable String threadId, @Nullable Long msgTime, @Nullable ResultCallback<Boolean> callback) {

        // With no callback there is no one to tell, so nothing is requested and no listener is
        // registered.
        if (callback == null) {
            return ;
        }
        // A weak reference lets the caller's callback be collected while the request is pending,
        // and every delivery path checks for that.
        final WeakReference<ResultCallback<Boolean>> callbackRef = new WeakReference<>(callback);

        // A zero time is treated like a missing one. The error is posted rather than delivered
        // inline, so even this failure reaches the caller asynchronously on the main thread.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(threadId) || msgTime == null || msgTime == 0) {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyBooleanError(callbackRef);
            });
            return ;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ThreadDataProvider threadDataProvider = zoomMessenger == null ? null : zoomMessenger.getThreadDataProvider();
        // getThreadData is called before any listener exists; a null result ends the request with
        // an error, otherwise the answer is awaited from ThreadDataUI.
        IMProtos.ThreadDataResult result = threadDataProvider == null ? null : threadDataProvider.getThreadData(sessionId, 1, threadId, msgTime, 1);
        // result为null时直接回调失败
        if (result == null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyBooleanError(callbackRef);
            });
            return ;
        }
        // The listener queries this same provider instance when deciding whether the message
        // exists.
        final ThreadDataProvider capturedProvider = threadDataProvider;
        ThreadDataUI.SimpleThreadDataUIListener listener = new ThreadDataUI.SimpleThreadDataUIListener() {
            @Override
            public void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult) {
                super.OnGetThreadData(threadDataResult);
                ResultCallback<Boolean> callback = callbackRef.get();
                if (callback == null) {
                    ThreadDataUI.getInstance().removeListener(this);
                    return;
                }
                // Replies for other channels or threads are ignored and the listener stays
                // registered. When the callback has been collected, the listener is removed above.
                if (callback == null || threadDataResult == null || !ZmStringUtils.isSameString(threadDataResult.getChannelId(), sessionId) || !ZmStringUtils.isSameString(threadDataResult.getStartThread(), threadId)) {
                    return;
                }
                ThreadDataUI.getInstance().removeListener(this);
                // Existence is decided by whether the provider now holds a message for sessionId
                // and threadId; the reply itself is only used for matching.
                ZoomMessage message = capturedProvider == null ? null : capturedProvider.getMessagePtr(sessionId, threadId);
                if (message == null) {
                    callback.onResult(false, CallbackResult.ERROR);
                } else {
                    callback.onResult(true, CallbackResult.SUCCESS);
                }
            }
        };
        // The listener stays registered until a matching reply arrives or an event finds the
        // callback already collected.
        ThreadDataUI.getInstance().addListener(listener);
    }

    @Override
    public void joinPublicRoom(@Nullable String roomJid, @Nullable ResultCallback<String> callback) {
        // Missing input returns without any callback.
        if (ZmStringUtils.isEmptyOrNull(roomJid) || callback == null) {
            return;
        }

        final WeakReference<ResultCallback<String>> callbackRef = new WeakReference<>(callback);

        ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener listener = new ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener() {

            @Override
            public void onForbidJoinRoom(String roomJIDString, int result) {
                super.onForbidJoinRoom(roomJIDString, result);
                // The listener is removed before the callback check, so it unregisters even when
                // the caller's callback is gone.
                ZoomPublicRoomSearchUI.getInstance().removeListener(this);
                ResultCallback<String> callback = callbackRef.get();
                if (callback == null) {
                    return;
                }
                callback.onResult(roomJid, CallbackResult.ERROR);
            }

            @Override
            public void onJoinRoom(String roomJIDString, int result) {
                super.onJoinRoom(roomJIDString, result);
                ZoomPublicRoomSearchUI.getInstance().removeListener(this);
                ResultCallback<String> callback = callbackRef.get();
                if (callback == null) {
                    return;
                }
                callback.onResult(roomJid, CallbackResult.SUCCESS);
            }
        };

        // The listener is added before joinRoom is called, and both failure paths below remove it
        // again, so a failed start leaves no listener registered.
        ZoomPublicRoomSearchUI.getInstance().addListener(listener);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomPublicRoomSearchData zoomPublicRoomSearchData = zoomMessenger == null ? null : zoomMessenger.getPublicRoomSearchData();
        if (zoomPublicRoomSearchData == null) {
            ZoomPublicRoomSearchUI.getInstance().removeListener(listener);
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyStringError(callbackRef, roomJid);
            });
            return;
        }

        // A false return is reported as an error on the main thread; on true the outcome is left
        // to the listener.
        boolean bRet = zoomPublicRoomSearchData.joinRoom(roomJid);
        if (!bRet) {
            ZoomPublicRoomSearchUI.getInstance().removeListener(listener);
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyStringError(callbackRef, roomJid);
            });
        }
    }

    @Override
    public void fetchPreviewGroupName(@Nullable String jid, @Nullable ResultCallback<String> callback) {
        if (ZmStringUtils.isEmptyOrNull(jid) || callback == null) {
            return;
        }
        final WeakReference<ResultCallback<String>> callbackRef = new WeakReference<>(callback);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The request id identifies the reply. A null or empty id, which includes the case of an
        // absent messenger, ends the call without invoking the callback.
        String requestId = zoomMessenger == null ? null : zoomMessenger.fetchPreviewGroupInfo(jid);
        if (ZmStringUtils.isEmptyOrNull(requestId)) {
            return;
        }
        ZoomMessengerUI.SimpleZoomMessengerUIListener listener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            @Override
            public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo previewGroupInfo) {
                super.notify_PreviewGroupInfoReceivedImpl(previewGroupInfo);
                // Replies to other requests are skipped, and the listener stays registered for its
                // own reply.
                if (!ZmStringUtils.isSameString(requestId, previewGroupInfo.getReqID())) {
                    return;
                }
                // The listener is removed before the callback check, so a collected callback still
                // unregisters it once its reply arrives.
                ZoomMessengerUI.getInstance().removeListener(this);
                ResultCallback<String> callback = callbackRef.get();
                if (callback == null) {
                    return;
                }
                // Any nonzero result is reported as an error with a null name.
                if (previewGroupInfo.getResult() != 0) {
                    callback.onResult(null, CallbackResult.ERROR);
                    return;
                }
                callback.onResult(previewGroupInfo.getGroupName(), CallbackResult.SUCCESS);
            }
        };
        ZoomMessengerUI.getInstance().addListener(listener);
    }

    @Override
    public void fetchMessageInfo(@Nullable String sessionId, @Nullable String threadId, @Nullable Long msgTime, @Nullable ResultCallback<ChatSessionInfo> callback) {

        // Invalid input, including a zero time or a missing callback, returns here without any
        // error callback.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(threadId) || msgTime == null || msgTime == 0 || callback == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ThreadDataProvider threadDataProvider = zoomMessenger == null ? null : zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
           return;
        }

        // A soft reference, unlike the weak ones above, keeps the callback reachable until the
        // collector clears it under memory pressure.
        final SoftReference<ResultCallback<ChatSessionInfo>> callbackRef = new SoftReference<>(callback);
        // 如果请求到的消息已经存在则直接回调返回，不存在则开始监听寻找
        ZoomMessage message = threadDataProvider.getMessagePtr(sessionId, threadId);
        if (message != null) {
            // Success is still posted to the main looper, so the callback runs asynchronously even
            // on this fast path.
            new Handler(Looper.getMainLooper()).post(() -> notifyMessageSuccess(callbackRef, message));
        } else {
            IMProtos.ThreadDataResult threadDataResult = threadDataProvider.getThreadData(sessionId, 1, threadId, msgTime, 1);
            if (threadDataResult == null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ResultCallback<ChatSessionInfo> errorCallback = callbackRef.get();
                    if (errorCallback != null) {
                        errorCallback.onResult(null, CallbackResult.ERROR);
                    }
                });
                return;
            }
            final ThreadDataProvider capturedProvider = threadDataProvider;
            ThreadDataUI.getInstance().addListener(new ThreadDataUI.SimpleThreadDataUIListener(){
                @Override
                public void OnGetThreadData(IMProtos.ThreadDataResult result) {
                    super.OnGetThreadData(result);
                    // If the callback was collected, any thread-data event removes the listener
                    // before matching is attempted.
                    ResultCallback<ChatSessionInfo> sessionCallback = callbackRef.get();
                    if (sessionCallback == null) {
                        ThreadDataUI.getInstance().removeListener(this);
                        return;
                    }
                    if (result == null || sessionCallback == null || threadDataResult == null){
                        return;
                    }
                    // Replies are matched by the request id returned from getThreadData. If that
                    // call returned null, no listener is registered and an error is posted.
                    if (!ZmStringUtils.isSameString(result.getXmsReqId(), threadDataResult.getXmsReqId())) {
                        return;
                    }
                    // Besides the request id, the reply must also name the same start thread and
                    // channel.
                    if (!ZmStringUtils.isSameString(result.getStartThread(), threadId) || !ZmStringUtils.isSameString(result.getChannelId(), sessionId)) {
                        return;
                    }
                    ThreadDataUI.getInstance().removeListener(this);
                    // The message is read from the provider after the reply, and null is reported
                    // as an error.
                    ZoomMessage currentMessage = capturedProvider.getMessagePtr(sessionId, threadId);
                    if (currentMessage == null) {
                        sessionCallback.onResult(null, CallbackResult.ERROR);
                    } else {
                        // ChatSessionInfo is built from the thread id, message id, thread time and
                        // server-side time, the same fields that notifyMessageSuccess uses.
                        sessionCallback.onResult(new ChatSessionInfo(currentMessage.getThreadID(), currentMessage.getMessageID(), currentMessage.getThreadTime(), currentMessage.getServerSideTime()), CallbackResult.SUCCESS);
                    }
                }
            });
        }
    }

    /**
     * This runs on the main looper; the reference is read only at that point, so a callback
     * collected in the meantime is skipped.
     */
    private static void notifyBooleanError(final WeakReference<ResultCallback<Boolean>> callbackRef) {
        ResultCallback<Boolean> callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onResult(false, CallbackResult.ERROR);
    }

    /**
     * Reports the given text, which is the room jid when called from joinPublicRoom, together with
     * ERROR.
     */
    private static void notifyStringError(final WeakReference<ResultCallback<String>> callbackRef, String text) {
        ResultCallback<String> callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onResult(text, CallbackResult.ERROR);
    }

    /**
     * Builds the same ChatSessionInfo as the listener path in fetchMessageInfo, so both paths
     * report identical fields.
     */
    private static void notifyMessageSuccess(final SoftReference<ResultCallback<ChatSessionInfo>> callbackRef, ZoomMessage message) {
        ResultCallback<ChatSessionInfo> callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onResult(new ChatSessionInfo(message.getThreadID(), message.getMessageID(), message.getThreadTime(), message.getServerSideTime()), CallbackResult.SUCCESS);
    }
}
