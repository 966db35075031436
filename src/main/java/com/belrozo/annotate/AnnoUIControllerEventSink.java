/*
 * Relays annotation events into one listener, and owns a native handle. The constructor gets that
 * handle from nativeInit. Each public event method logs the event and forwards it to mListener.
 * Events that arrive as protobuf byte arrays go through a private *Impl method, which parses the
 * matching AnnotationProtos message, rejects null or empty payloads, unpacks the menu rectangle or
 * the response fields and calls the listener; its public wrapper hands any Throwable to the
 * thread's default uncaught-exception handler. Some events also write the new value into
 * ZmAnnotationMgr's data manager or ZmAnnotateGlobalInst's avatar store, and release() or
 * finalize() frees the native handle.
 */
package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo;
import com.belrozo.annotate.protos.AnnotationProtos.CloudWBContact;
import com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase;
import com.belrozo.annotate.protos.AnnotationProtos.ContentMenuScribble;
import com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuShape;
import com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuText;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * C layer's annotation event callback layer
 */
public class AnnoUIControllerEventSink implements ZmAnnotationMgr.IAnnoModule {

    /**
     * Log tag used by every ZMLog call in this class.
     */
    private static final String          TAG = "AnnoUIControllerEventSink";
    /**
     * Handle returned by nativeInit; 0 means init failed or release() already ran, and both
     * release() and finalize() call nativeUninit only while it is non-zero.
     */
    private              long            mNativeHandle;
    /**
     * Sole receiver of forwarded events; assigned once in the constructor and final, so every
     * event method can call it without a null check.
     */
    @NonNull
    private final        IAnnoUIControllerEventSinkListener mListener;

    /**
     * The listener is assigned before init() runs; if nativeInit throws, init only logs it,
     * mNativeHandle stays 0 and later release() calls skip nativeUninit.
     */
    public AnnoUIControllerEventSink() {
        mNativeHandle = 0;
        mListener = new AnnoUIControllerEventSinkListenerImpl();
        init();
    }

    /**
     * Decodes a DASUserListResponse and forwards its request id, response code, user list and
     * account name. A null or zero-length array leaves rsp null, so it takes the null-report
     * branch and returns without calling the listener; a payload that fails to parse is dropped
     * silently by the catch.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void asyncRespondDASUserListImpl(@Nullable byte[] data) {
        try {
            AnnotationProtos.DASUserListResponse rsp = null;
            // The length check matters because protobuf parseFrom on an empty array yields a
            // default message, not null; testing the length sends empty payloads to the null
            // branch instead of forwarding zeroed fields.
            if (data != null && data.length != 0) {
                rsp = AnnotationProtos.DASUserListResponse.parseFrom(data);
            }
            if (rsp == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondDASUserListImpl");
                return;
            }
            List<AnnoUserInfo> userInfoList = rsp.getAnnoUserInfoListList();
            // Only a null list stops the call; an empty user list still reaches the listener.
            if (userInfoList == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondDASUserListImpl list null");
                return;

            }
            mListener.onAsyncRespondDASUserList(rsp.getRequestId(),
                    rsp.getRspCode(),
                    userInfoList,
                    rsp.getAccountName());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Unlike the other decoders, the response code and filter arrive as plain arguments and only
     * the contact list is encoded. A null or empty pack returns quietly without the null-report
     * call, so the listener hears nothing for that reply. The log prints the array reference, not
     * its bytes.
     */
    private void asyncRespondQueryUsersImpl(int rspCode, String filter, byte[] pack) {
        ZMLog.d(TAG,
                "asyncRespondQueryUsersImpl() called with: rspCode = ["
                + rspCode
                + "], filter = ["
                + filter
                + "], data = ["
                + pack
                + "]");
        try {
            AnnotationProtos.CloudWBContactList list = null;
            if (pack != null && pack.length != 0) {
                list = AnnotationProtos.CloudWBContactList.parseFrom(pack);
            }
            if (list == null) {
                return;
            }
            mListener.onAsyncRespondQueryUsers(rspCode, filter, list.getContactList());

        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes a ShareLinkResponse and forwards request id, response code, share URL, scope and
     * role as decoded; null, empty or unparsable data never reaches the listener.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void asyncRespondShareLinkImpl(@Nullable byte[] data) {
        try {
            AnnotationProtos.ShareLinkResponse params = null;
            if (data != null && data.length != 0) {
                params = AnnotationProtos.ShareLinkResponse.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondShareLinkImpl");
                return;
            }
            mListener.onAsyncRespondShareLink(params.getRequestId(),
                    params.getRspCode(),
                    params.getShareUrl(),
                    params.getShareScope(),
                    params.getShareRole());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes an AvatarResponse, records the avatar in ZmAnnotateGlobalInst and only then tells
     * the listener. Example: userId "u1" with an empty path runs finishRequestAvatar but stores
     * nothing and calls no listener; an empty userId returns before finishRequestAvatar.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void asyncRespondUserAvatarImpl(@Nullable byte[] data) {
        try {
            AnnotationProtos.AvatarResponse params = null;
            if (data != null && data.length != 0) {
                params = AnnotationProtos.AvatarResponse.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondUserAvatarImpl");
                return;
            }
            String userId = params.getUserId();
            String avatarPath = params.getAvatarPath();

            ZMLog.i(TAG, "asyncRespondUserAvatarImpl userId =%s avatarPath=%s",
                    ZmStringUtils.safeString(userId), ZmStringUtils.safeString(avatarPath));
            if (ZmStringUtils.isEmptyOrNull(userId)) {
                return;
            }
            // Runs for every reply that carries a user id, before the path is checked, so a reply
            // without a path still reaches this call.
            ZmAnnotateGlobalInst.getInstance().finishRequestAvatar(userId);

            if (ZmStringUtils.isEmptyOrNull(avatarPath)) {
                return;
            }
            // The boolean from putAvatarPath gates the listener: when it is false the listener is
            // not called.
            boolean success = ZmAnnotateGlobalInst.getInstance().putAvatarPath(
                    userId, avatarPath);
            ZMLog.i(TAG, "asyncRespondUserAvatarImpl success =%b", success);
            if (!success) {
                return;
            }
            // Reads path and user id from params again; these are the same values held in the
            // locals above.
            mListener.onAsyncRespondUserAvatar(params.getRequestId(),
                    params.getRspCode(),
                    params.getAvatarPath(),
                    params.getUserId());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Catches Throwable rather than Exception so that an Error from the native call, such as
     * UnsatisfiedLinkError, does not escape the constructor; mNativeHandle then stays 0.
     */
    private void init() {
        try {
            ZMLog.d(TAG, "init: ");
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, "init AnnoUIControllerEventSink failed");
        }
    }

    /**
     * Decodes ContextualMenuLine; bounds and color come from the nested ContentMenuBase, the rest
     * from the line message, in the listener's parameter order, with getLineType going to the
     * lineWithHead parameter.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuLineImpl(@Nullable byte[] data) {
        try {
            AnnotationProtos.ContextualMenuLine params = null;
            if (data != null && data.length != 0) {
                params = AnnotationProtos.ContextualMenuLine.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuLineImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = params.getRect();
            // Only a null rect stops the call; any rect object that is present is forwarded field
            // by field.
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuLineImpl rect null");
                return;
            }
            mListener.onShowContextualMenuLine(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getLineThickness(),
                    params.getStartLineHeadType(),
                    params.getEndLineHeadType(),
                    params.getDashStyle(),
                    params.getLineType());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes ContextualMenuMulti and forwards the rect bounds and color, then the group and
     * multi-color flags, alignment and distribution values.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuMultiImpl(@Nullable byte[] data) {
        try {
            AnnotationProtos.ContextualMenuMulti params = null;
            if (data != null && data.length != 0) {
                params = AnnotationProtos.ContextualMenuMulti.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuMultiImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = params.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuMultiImpl rect null");
                return;
            }
            mListener.onShowContextualMenuMulti(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getIsGroup(),
                    params.getIsMultiColor(),
                    params.getMultiAlignment(),
                    params.getMultiDistribute());

        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Parses the same ContextualMenuText message that showContextualMenuTextImpl uses; the two
     * differ only in which listener method receives the fields.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuNoteImpl(@Nullable byte[] data) {
        try {
            ContextualMenuText params = null;
            if (data != null && data.length != 0) {
                params = ContextualMenuText.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuNoteImpl");
                return;
            }
            ContentMenuBase rect = params.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuNoteImpl rect null");
                return;
            }
            mListener.onShowContextualMenuNote(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getFontSize(),
                    params.getAlignment(),
                    params.getBold(),
                    params.getItalic(),
                    params.getUnderLine(),
                    params.getText());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes ContentMenuScribble; besides the rect bounds and color, only the line width is
     * forwarded.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuScribbleImpl(@Nullable byte[] data) {
        try {
            ContentMenuScribble params = null;
            if (data != null && data.length != 0) {
                params = ContentMenuScribble.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuScribble");
                return;
            }
            ContentMenuBase rect = params.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuScribble rect null");
                return;
            }
            mListener.onShowContextualMenuScribble(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getLineWidth());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes ContextualMenuShape and forwards the rect bounds and color plus transparency and
     * shape type.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuShapeImpl(@Nullable byte[] data) {
        try {
            ContextualMenuShape params = null;
            if (data != null && data.length != 0) {
                params = ContextualMenuShape.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuShapeImpl");
                return;
            }
            ContentMenuBase rect = params.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuShapeImpl rect null");
                return;
            }
            mListener.onShowContextualMenuShape(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getTranparency(),
                    params.getShapeType());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Decodes ContextualMenuText and forwards the rect, font size, alignment, the bold, italic and
     * underline flags, and the text.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void showContextualMenuTextImpl(@Nullable byte[] data) {
        try {
            ContextualMenuText params = null;
            if (data != null && data.length != 0) {
                params = ContextualMenuText.parseFrom(data);
            }
            if (params == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuTextImpl");
                return;
            }
            ContentMenuBase rect = params.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuTextImpl rect null");
                return;
            }
            mListener.onShowContextualMenuText(rect.getLeft(),
                    rect.getTop(),
                    rect.getRight(),
                    rect.getBottom(),
                    rect.getColor(),
                    params.getFontSize(),
                    params.getAlignment(),
                    params.getBold(),
                    params.getItalic(),
                    params.getUnderLine(),
                    params.getText());
        } catch (InvalidProtocolBufferException e) {
            // ignore
        }
    }

    /**
     * Zeroing after nativeUninit makes this idempotent. After release(), a second release() or a
     * later finalize() sees 0 and does not free the handle again.
     */
    @Override
    public void release() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Frees the handle only when release() was never called; super.finalize() runs after the
     * native cleanup.
     */
    @Override
    public void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    /**
     * Returns 0 when nativeInit failed or after release().
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void setViewOnly(boolean isViewOnly) {

    }

    /**
     * Callback contract for mListener. Most public event methods of the outer class map to one
     * method here. Listener methods for encoded events receive fields already decoded from the
     * protobuf messages, never raw bytes.
     */
    public interface IAnnoUIControllerEventSinkListener extends IListener {
        void onAsyncRespondChangingDASUserRole(int requestId, int rspCode);

        void onAsyncRespondDASUserList(int requestId, int rspCode,
                                       List<AnnoUserInfo> userInfos,
                                       String accountName);

        void onAsyncRespondDASUserRemove(int requestId, int rspCode);

        void onAsyncRespondQueryUsers(int rspCode, String filter,
                                      List<CloudWBContact> contactList);

        void onAsyncRespondShareLink(int requestId, int rspCode, String shareLink, int shareScope, int shareRole);

        void onAsyncRespondSharing(int requestId, int rspCode);

        void onAsyncRespondUserAvatar(int requestId, int rspCode, String avatarPath, String userId);

        void onCurrentUserUpdate();

        void hideAllMenuBar();

        void onHideScaleMenu();

        void onHideTitleMenu();

        void onHideToolMenu();

        void onLoadBegin();

        void onLoadEnd(int loadEndResult);

        /**
         * Receives the handle passed to setUIControllerHandle, which is not the same value as
         * mNativeHandle.
         */
        void onReady(long nativeHandle);

        /**
         * Bounds and color come from ContentMenuBase, and lineWithHead receives the message's line
         * type.
         */
        void onShowContextualMenuLine(float left, float top, float right, float bottom,
                                      int pColor,
                                      int lineThickness, int startLineHead, int endLineHead,
                                      int lineDashStyle, int lineWithHead);

        void onShowContextualMenuMulti(float left, float top, float right, float bottom,
                                       int pColor,
                                       boolean isGroup, boolean isMultiColor, int alignment, int multiDistribute);

        void onShowContextualMenuNote(float left, float top, float right, float bottom,
                                      int pColor,
                                      int fontSize, int alignment, boolean bold, boolean italic, boolean underLine,
                                      String text);

        void onShowContextualMenuShape(float left, float top, float right, float bottom,
                                       int pColor,
                                       int pTransparency, int shapeType);

        void onShowContextualMenuScribble(float left, float top, float right, float bottom,
                                          int pColor, int lineWidth);

        void onShowContextualMenuText(float left, float top, float right, float bottom,
                                      int pColor,
                                      int fontSize, int alignment, boolean bold, boolean italic, boolean underLine,
                                      String text);

        void onShowScaleMenu();

        void onShowTitleMenu();

        void onShowToolMenu();

        void onUpdateColor(int color);

        void onUpdateCurrentPage(long pageId);

        /**
         * Receives an enum that updateCurrentTool looked up by ordinal from the raw int.
         */
        void onUpdateCurrentTool(AnnoToolType toolType);

        void onUpdateCurrentToolWidth(int toolWidth);

        /**
         * The NonNull contract is met because updatePageList returns on a null array before
         * calling this.
         */
        void onUpdatePageList(@NonNull long[] pageList);

        void onUpdatePenWidth(int penWidth);

        void onUpdateScaleFactor(int scaleFactor);

        void onUpdateTitle(String title);

        void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedo);

        void onUpdateWbPageStatus(long pageId, int status);

        void onUserJoined(int index);

        void onUserLeft(int index);

        void onUserRoleChanged(int index);



    }

    /**
     * Plain values need no decoding, so there is no try/catch here and an exception thrown by the
     * listener propagates to the caller.
     */
    public void asyncRespondChangingDASUserRole(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondChangingDASUserRole rspCode=%s", rspCode);
        mListener.onAsyncRespondChangingDASUserRole(requestId, rspCode);
    }

    /**
     * Decoding and dispatch happen in asyncRespondDASUserListImpl. Any Throwable from parsing or
     * from the listener goes to the default uncaught-exception handler for the current thread
     * instead of propagating to the caller.
     */
    public void asyncRespondDASUserList(byte[] data) {
        ZMLog.d(TAG, "asyncRespondDASUserList: ");
        try {
            asyncRespondDASUserListImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Logs the response code and forwards request id and code unchanged.
     */
    public void asyncRespondDASUserRemove(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondDASUserRemove rspCode=%s  ", rspCode);
        mListener.onAsyncRespondDASUserRemove(requestId, rspCode);
    }

    /**
     * Same wrapper pattern as the other encoded events, so a Throwable from decoding or from the
     * listener is reported to the default handler instead of escaping.
     */
    public void asyncRespondQueryUsers(int rspCode, String filter, byte[] pack) {
        ZMLog.d(TAG, "asyncRespondQueryUsers()");

        try {
            asyncRespondQueryUsersImpl(rspCode, filter, pack);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to asyncRespondShareLinkImpl; throwables are reported to the default handler.
     */
    public void asyncRespondShareLink(byte[] data) {
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            asyncRespondShareLinkImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Plain pass-through of request id and response code, with no decoding.
     */
    public void asyncRespondSharing(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondSharing rspCode=%s", rspCode);
        mListener.onAsyncRespondSharing(requestId, rspCode);
    }

    /**
     * Delegates to asyncRespondUserAvatarImpl, which may update the avatar store before notifying
     * the listener; throwables are reported to the default handler.
     */
    public void asyncRespondUserAvatar(byte[] data) {
        ZMLog.d(TAG, "asyncRespondUserAvatar: ");
        try {
            asyncRespondUserAvatarImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    public void currentUserUpdate() {
        ZMLog.i(TAG, "currentUserUpdate");
        mListener.onCurrentUserUpdate();
    }

    /**
     * Only logs; the listener interface has no export callback.
     */
    public void exportDone() {
        ZMLog.i(TAG, "exportDone");
    }

    /**
     * A single hide event maps to hideAllMenuBar, whatever kind of contextual menu is showing.
     */
    public void hideContextualMenu() {
        ZMLog.i(TAG, "hideContextualMenu");
        mListener.hideAllMenuBar();
    }

    public void hideScaleMenu() {
        ZMLog.i(TAG, "hideScaleMenu");
        mListener.onHideScaleMenu();
    }

    public void hideTitleMenu() {
        ZMLog.i(TAG, "hideTitleMenu");
        mListener.onHideTitleMenu();
    }

    public void hideToolMenu() {
        ZMLog.i(TAG, "hideToolMenu");
        mListener.onHideToolMenu();
    }

    public void loadingBegin() {
        ZMLog.i(TAG, "loadingBegin");
        mListener.onLoadBegin();
    }

    /**
     * Stores the status in the data manager before calling the listener, so a listener that reads
     * it from there sees the new value. When ZmAnnotationMgr.getInstance() is null, the method
     * returns early and the listener is not told loading ended.
     */
    public void loadingEnd(int status) {
        ZMLog.i(TAG, "loadingEnd=" + status);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoDataMgr().setLoadStatus(status);
        mListener.onLoadEnd(status);
    }

    /**
     * Returns the handle kept in mNativeHandle and later passed to nativeUninit.
     */
    private native long nativeInit();

    private native void nativeUninit(long instance);

    /**
     * The handle is passed straight to onReady and is not stored in this class.
     */
    public void setUIControllerHandle(long handle) {
        ZMLog.i(TAG, "setUIControllerHandle uiControllerHandle:%s mListener=%s",
                handle, mListener);
        mListener.onReady(handle);
    }

    /**
     * Delegates to showContextualMenuLineImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuLine(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuLine: ");
        try {
            showContextualMenuLineImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to showContextualMenuMultiImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuMulti(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuMulti: ");
        try {
            showContextualMenuMultiImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to showContextualMenuNoteImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuNote(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuNote: ");
        try {
            showContextualMenuNoteImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to showContextualMenuScribbleImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuScribble(byte[] data) {
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            showContextualMenuScribbleImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to showContextualMenuShapeImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuShape(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuShape: ");
        try {
            showContextualMenuShapeImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }

    /**
     * Delegates to showContextualMenuTextImpl; throwables are reported to the default handler.
     */
    public void showContextualMenuText(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuText: ");
        try {
            showContextualMenuTextImpl(data);
        } catch (Throwable tr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
        }
    }


    public void showScaleMenu() {
        ZMLog.i(TAG, "showScaleMenu");
        mListener.onShowScaleMenu();
    }

    public void showTitleMenu() {
        ZMLog.i(TAG, "showTitleMenu");
        mListener.onShowTitleMenu();
    }

    public void showToolMenu() {
        ZMLog.i(TAG, "showToolMenu");
        mListener.onShowToolMenu();
    }

    /**
     * Bypasses the listener and goes to the view manager from AnnoUtil; when that returns null the
     * call does nothing.
     */
    public void startCapture() {
        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.onStartCapture();
        }
    }

    /**
     * Mirrors startCapture and likewise does nothing when there is no view manager.
     */
    public void stopCapture() {
        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.onStopCapture();
        }
    }

    /**
     * The listener is called before the color is stored, so when ZmAnnotationMgr.getInstance() is
     * null the listener still hears the new color but the data manager keeps the old one;
     * loadingEnd uses the opposite order.
     */
    public void updateColor(int color) {
        ZMLog.i(TAG, "updateColor annoColor=" + color);
        mListener.onUpdateColor(color);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoDataMgr().setCurtoolColor(color);
    }

    public void updateCurrentPage(long pageId) {
        ZMLog.i(TAG, "updateCurrentPage pageId=" + pageId);
        mListener.onUpdateCurrentPage(pageId);
    }

    /**
     * Converts the raw int by enum ordinal: 0 selects the first constant in AnnoToolType's
     * declaration order. A negative or too-large value throws ArrayIndexOutOfBoundsException,
     * which is not caught here, before the listener or data manager is touched.
     */
    public void updateCurrentTool(int toolType) {
        ZMLog.i(TAG, "updateCurrentTool toolType=" + toolType);
        AnnoToolType selectTool = AnnoToolType.values()[toolType];
        mListener.onUpdateCurrentTool(selectTool);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoDataMgr().setCurToolType(selectTool);
    }

    /**
     * The listener is notified before logging and storing, and when the manager is missing the
     * width is forwarded but not stored.
     */
    public void updateCurrentToolWidth(int toolWidth) {
        mListener.onUpdateCurrentToolWidth(toolWidth);

        ZMLog.i(TAG, "updateCurrentToolWidth toolWidth=" + toolWidth);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoDataMgr().setCurToolWidth(toolWidth);
    }

    /**
     * A null array returns without logging or notifying; an empty array is still forwarded.
     */
    public void updatePageList(@Nullable long[] pageList) {
        if (pageList == null) {
            return;
        }
        ZMLog.i(TAG, "updatePageList pageIdArr.length=" + pageList.length);
        mListener.onUpdatePageList(pageList);
    }

    public void updatePenWidth(int penWidth) {
        ZMLog.i(TAG, "updatePenWidth lineThickness=" + penWidth);
        mListener.onUpdatePenWidth(penWidth);
    }

    /**
     * Forwards the scale value unchanged; no conversion is done here.
     */
    public void updateScaleFactor(int scaleFactor) {
        ZMLog.i(TAG, "updateScaleFactor scaleInPercentage=" + scaleFactor);
        mListener.onUpdateScaleFactor(scaleFactor);
    }

    public void updateTitle(String title) {
        ZMLog.i(TAG, "updateTitle title=%s", title);
        mListener.onUpdateTitle(title);
    }

    /**
     * Passes both flags together, so the listener gets undo and redo state in one call.
     */
    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZMLog.i(TAG, "updateUndoRedoStatus canUndo=" + canUndo + " canRedo=" + canRedo);
        mListener.onUpdateUndoRedoStatus(canUndo, canRedo);
    }

    /**
     * Forwards page id and status unchanged.
     */
    public void updateWbPageStatus(long pageId, int status) {
        ZMLog.i(TAG, "updateWbPageStatus pageId=" + pageId + " pageStatus=" + status);
        mListener.onUpdateWbPageStatus(pageId, status);
    }

    /**
     * Forwards the user index as given; no lookup is done here.
     */
    public void userJoined(int index) {
        ZMLog.i(TAG, "userJoined userIndex=%s", index);
        mListener.onUserJoined(index);
    }

    public void userLeft(int index) {
        ZMLog.i(TAG, "userLeft userIndex=%s", index);
        mListener.onUserLeft(index);
    }

    public void userRoleChanged(int index) {
        ZMLog.i(TAG, "userRoleChanged userIndex=%s", index);
        mListener.onUserRoleChanged(index);
    }
}
