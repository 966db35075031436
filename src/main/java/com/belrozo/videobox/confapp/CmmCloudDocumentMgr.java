/*
 * Wraps the native cloud-whiteboard API. Structured arguments are packed into protobuf messages
 * and passed as byte arrays, and byte arrays that come back are parsed into protobuf messages.
 * Both null and unparseable data become null. createWhiteboardView stores its render handle
 * through CloudDocumentModule.setSourceTimestamp. setDisplayWnd, resetCloudWhiteboardContent,
 * sub/unSubCloudWhiteboardContent, setAndroidJni and destroyWhiteboardView all read it back from
 * there, so a view must be created first. Once destroyWhiteboardView resets the handle to 0, the
 * view-bound calls that check the handle return false or do nothing. Most methods log their
 * arguments and the native result.
 */
package com.belrozo.videobox.confapp;

import app.builder.ShareHelper;

import app.drawing.ParameterChecker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.Strings;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.CloudDocumentModule;
import com.belrozo.videobox.utils.ConfLogUtil;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CmmCloudDocumentMgr {
    private static final String TAG = "ZmCloudDocumentMgr";

    public CmmCloudDocumentMgr() {
    }

    /**
     * Native methods that take byte[] expect a serialized protobuf message built by the matching
     * wrapper below.
     */
    private native boolean setDisplayWndImpl(@NonNull byte[] data);

    @Nullable
    private native String getActiveDocIDImpl();

    private native long getActivePresenterImpl();

    private native int getLastErrorImpl();

    private native long createWhiteboardViewImpl(@NonNull byte[] bytes);

    private native boolean destroyWhiteboardViewImpl(long nHWnd);

    private native boolean isCloudWhiteboardEnabledImpl();

    private native boolean setAndroidJniImpl(@NonNull byte[] bytes);

    @Nullable
    private native byte[] getActiveSourceImpl();

    private native boolean isPresentingWhiteboardImpl();

    private native boolean resetCloudWhiteboardContentImpl(long nHWnd);

    private native boolean searchCloudWhiteboardImpl(@NonNull byte[] bytes);

    private native boolean startShareCloudWhiteboardImpl(@NonNull String docId, int privilege, boolean bMakePermanent);

    private native boolean stopAllCloudWhiteboardImpl();

    private native boolean stopShareCloudWhiteboardImpl(@NonNull String docId);

    private native boolean subCloudWhiteboardContentImpl(long nHWnd, @NonNull String docId);

    private native boolean unSubCloudWhiteboardContentImpl(long nHWnd, @NonNull String docId);

    private native boolean newCloudWhiteboardImpl(@NonNull String docName, int privilege, boolean bMakePermanent);

    @Nullable
    private native byte[] findCloudDocumentImpl(String docId);

    /**
     * Packs the render handle, the annotation handles, the status-bar height and two flags into
     * AnnoJniParams. The native call's boolean is not passed back.
     */
    private void setAndroidJni(long viewHandle, long nAnnoWindow, long nAnnoFeedbackEventSinkUI, long nAnnoRenderEventSinkUI, long nAnnoControllerEventSinkUI, long startbarHeight, boolean bShareScreen, boolean bHDPI) {
        ZMLog.i(TAG, "setAndroidJni");
        ConfAppProtos.AnnoJniParams params = ConfAppProtos.AnnoJniParams.newBuilder()
                .setViewHandle(viewHandle)
                .setWindowJni(nAnnoWindow)
                .setFeedbackRender(nAnnoFeedbackEventSinkUI)
                .setContentRender(nAnnoRenderEventSinkUI)
                .setUiSink(nAnnoControllerEventSinkUI)
                .setStartbarHeight(startbarHeight)
                .setBShareScreen(bShareScreen)
                .setBHDpi(bHDPI)
                .build();
        setAndroidJniImpl(params.toByteArray());
    }

    public long createWhiteboardView(int left, int top, int right, int bottom) {
        ZMLog.i(TAG, "createWhiteboardView[%d,%d,%d,%d]", left, top, right, bottom);
        // Sizes come from the edges. For example, left 10, right 110, top 20 and bottom 220 give
        // width 100 and height 200. The values are not checked, so right < left yields a negative
        // width.
        int width = right - left;
        int height = bottom - top;
        // Describes one unit at origin 0,0 that spans the whole view, with group and unit index 0.
        ConfAppProtos.CreateWhiteboardViewParams params = ConfAppProtos.CreateWhiteboardViewParams.newBuilder()
                .setIsKeyRenderer(false)
                .setGroupIndex(0)
                .setViewWidth(width)
                .setViewHeight(height)
                .setUnitLeft(0)
                .setUnitTop(0)
                .setUnitWidth(width)
                .setUnitHeight(height)
                .setUnitIndex(0)
                .build();
        long renderHandle = createWhiteboardViewImpl(params.toByteArray());
        ZMLog.i(TAG, Strings.concatLong("createWhiteboardView, renderHandle=", renderHandle));
        // Storing the handle here is what makes it visible to the other view-bound methods, which
        // read it back instead of taking it as a parameter.
        CloudDocumentModule.getInstance().setSourceTimestamp(renderHandle);
        return renderHandle;
    }

    public void destroyWhiteboardView() {
        long renderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZMLog.i(TAG, Strings.concatLong("destroyWhiteboardView, renderHandle=", renderHandle));
        ConfLogUtil.log("destroyWhiteboardView");
        // The native destroy is skipped when no view exists. The stored handle is cleared either
        // way, so later view-bound calls see 0.
        if (renderHandle != 0) {
            destroyWhiteboardViewImpl(renderHandle);
        }
        CloudDocumentModule.getInstance().setSourceTimestamp(0L);
    }

    @Nullable
    public ConfAppProtos.CloudDocumentItem findCloudDocument(String docId) {
        ZMLog.i(TAG, ShareHelper.concat2Strings("findCloudDocument, docId=", docId));
        // A missing document and unparseable bytes both give null, so callers cannot tell the two
        // apart.
        byte[] data = findCloudDocumentImpl(docId);
        if (data == null) {
            return null;
        } else {
            try {
                return ConfAppProtos.CloudDocumentItem.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                // ignore
            }
        }
        return null;
    }

    public String getActiveDocID() {
        // The native side may return null, which is logged and passed through unchanged.
        String result = getActiveDocIDImpl();
        ZMLog.i(TAG, ShareHelper.concat2Strings("getActiveDocID, result=", result));
        return result;
    }

    public long getActivePresenter() {
        long result = getActivePresenterImpl();
        ZMLog.i(TAG, Strings.concatLong("getActivePresenter, result=", result));
        return result;
    }

    @Nullable
    public ConfAppProtos.CloudDocumentSource getActiveSource() {
        ZMLog.i(TAG, "getActiveSource");
        // Returns null when the native side has no active source or its bytes fail to parse.
        byte[] data = getActiveSourceImpl();
        if (data == null) {
            return null;
        } else {
            try {
                ConfAppProtos.CloudDocumentSource result = ConfAppProtos.CloudDocumentSource.parseFrom(data);
                // toString logs the whole parsed message.
                ZMLog.i(TAG, "getActiveSource, result = " + result.toString());
                return result;
            } catch (InvalidProtocolBufferException e) {
                // ignore
            }
        }
        return null;
    }

    public int getLastError() {
        int result = getLastErrorImpl();
        ZMLog.i(TAG, ParameterChecker.concatInt("getLastError, result=", result));
        return result;
    }

    public boolean isCloudWhiteboardEnabled() {
        ZMLog.i(TAG, "isCloudWhiteboardEnabled");
        boolean result = isCloudWhiteboardEnabledImpl();
        ZMLog.i(TAG, ShareHelper.concatBoolean("isCloudWhiteboardEnabled, result=", result));
        return result;
    }

    public boolean isPresentingWhiteboard() {
        ZMLog.i(TAG, "isPresentingWhiteboard");
        boolean result = isPresentingWhiteboardImpl();
        ZMLog.i(TAG, ShareHelper.concatBoolean("isPresentingWhiteboard, result=", result));
        return result;
    }

    public boolean newCloudWhiteboard(String docName, int privilege, boolean bMakePermanent) {
        ZMLog.i(TAG, "newCloudWhiteboard, docName=" + docName + ", privilege=" + privilege + ", bMakePermanent=" + bMakePermanent);
        boolean result = newCloudWhiteboardImpl(docName, privilege, bMakePermanent);
        ZMLog.i(TAG, ShareHelper.concatBoolean("newCloudWhiteboard, result=", result));
        return result;
    }

    public boolean resetCloudWhiteboardContent() {
        // Unlike setDisplayWnd and subCloudWhiteboardContent, this method has no zero check, so a
        // 0 handle reaches the native call when no view exists.
        long nRenderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZMLog.i(TAG, Strings.concatLong("resetCloudWhiteboardContent, mRenderHandle=", nRenderHandle));
        ConfLogUtil.log("resetCloudWhiteboardContent");
        boolean result = resetCloudWhiteboardContentImpl(nRenderHandle);
        ZMLog.i(TAG, ShareHelper.concatBoolean("resetCloudWhiteboardContent, result=", result));
        return result;
    }

    public boolean searchCloudWhiteboard(int pageSize, int pageNumber, int sortBy, boolean sortAsc, @NonNull String searchKey) {
        ZMLog.i(TAG,
                "searchCloudWhiteboard, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s",
                pageSize, pageNumber, sortBy, sortAsc, searchKey);
        // Only the native call's boolean comes back from this method; it returns no result items.
        ConfAppProtos.SearchCloudWhiteboardParams params = ConfAppProtos.SearchCloudWhiteboardParams.newBuilder()
                .setPageSize(pageSize)
                .setPageNumber(pageNumber)
                .setSortBy(sortBy)
                .setSortAsc(sortAsc)
                .setSearchKey(searchKey)
                .build();

        boolean result = searchCloudWhiteboardImpl(params.toByteArray());
        ZMLog.i(TAG, ShareHelper.concatBoolean("searchCloudWhiteboard, result=", result));
        return result;
    }

    public boolean setDisplayWnd(int left, int top, int right, int bottom) {
        long mRenderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZMLog.i(TAG, "setDisplayWnd, mRenderHandle=%d, left=%d, top=%d, right=%d, bottom=%d",
                mRenderHandle, left, top, right, bottom);
        // Without a created view, the method returns false and never calls into native code.
        if (mRenderHandle == 0) {
            return false;
        }
        ConfAppProtos.DisplayWndParams params = ConfAppProtos.DisplayWndParams.newBuilder()
                .setHWnd(mRenderHandle)
                .setHDisplayWnd(mRenderHandle)
                .setLeft(left)
                .setTop(top)
                .setRight(right)
                .setBottom(bottom)
                .build();
        boolean result = setDisplayWndImpl(params.toByteArray());
        ZMLog.i(TAG, ShareHelper.concatBoolean("setDisplayWnd, result=", result));
        return result;
    }

    public boolean startShareCloudWhiteboard(String docId, int privilege, boolean bMakePermanent) {
        ZMLog.i(TAG, "startShareCloudWhiteboard, docId=%s, privilege=%d, bMakePermanent=%b", docId, privilege, bMakePermanent);
        boolean result = startShareCloudWhiteboardImpl(docId, privilege, bMakePermanent);
        ZMLog.i(TAG, ShareHelper.concatBoolean("startShareCloudWhiteboard, result=", result));
        return result;
    }

    public boolean stopAllCloudWhiteboard() {
        boolean result = stopAllCloudWhiteboardImpl();
        ZMLog.i(TAG, ShareHelper.concatBoolean("stopAllCloudWhiteboard, result=", result));
        return result;
    }

    public boolean stopShareCloudWhiteboard(String docId) {
        ZMLog.i(TAG, ShareHelper.concat2Strings("stopShareCloudWhiteboard, docId=", docId));
        boolean result = stopShareCloudWhiteboardImpl(docId);
        ZMLog.i(TAG, ShareHelper.concatBoolean("stopShareCloudWhiteboard, result=", result));
        return result;
    }

    public boolean subCloudWhiteboardContent(@Nullable String docId) {
        long nRenderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZMLog.i(TAG, "subCloudWhiteboardContent, mRenderHandle=%d, docId=%s", nRenderHandle, docId);
        // docId not null
        if (ZmStringUtils.isEmptyOrNull(docId) || nRenderHandle == 0) {
            return false;
        }
        boolean result = subCloudWhiteboardContentImpl(nRenderHandle, docId);
        ZMLog.i(TAG, ShareHelper.concatBoolean("subCloudWhiteboardContent, result=", result));
        return result;
    }

    public boolean unSubCloudWhiteboardContent(@Nullable String docId) {
        long nRenderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZMLog.i(TAG, "unSubCloudWhiteboardContent, mRenderHandle=%d, docId=%s", nRenderHandle, docId);
        // Uses the same guard as subscribing, so an empty id or a missing view gives false.
        if (ZmStringUtils.isEmptyOrNull(docId) || nRenderHandle == 0) {
            return false;
        }
        // docId not null
        boolean result = unSubCloudWhiteboardContentImpl(nRenderHandle, docId);
        ZMLog.i(TAG, ShareHelper.concatBoolean("unSubCloudWhiteboardContent, result=", result));
        return result;
    }

    /**
     * Collects the current render handle and the annotation manager's native handles, then calls
     * the private overload.
     */
    public void setAndroidJni() {
        long mRenderHandle = CloudDocumentModule.getInstance().getSourceTimestamp();
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        ZMLog.i(TAG, "setAndroidJni, mRenderHandle=%d", mRenderHandle);
        // If the annotation manager is missing or no view exists, the method returns quietly and
        // nothing is sent to native code.
        if (annotationMgr == null || mRenderHandle == 0) {
            return;
        }
        AnnoDataMgr dataMgr = annotationMgr.getAnnoDataMgr();
        // The pen tool is selected in the data manager first. The view manager, if present, is
        // notified so its state matches before the handles are passed on.
        dataMgr.setCurToolType(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        AnnoViewMgr viewMgr = annotationMgr.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.onToolChanged(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        }
        VideoBoxApplication application = VideoBoxApplication.getNonNullInstance();
        // The status-bar height is passed as the startbar height. Share-screen and HDPI are always
        // false on this path.
        setAndroidJni(mRenderHandle,
                annotationMgr.getAnnoWindow().getNativeHandle(),
                annotationMgr.getFeedbackRenderEventSink().getNativeHandle(),
                annotationMgr.getContentRenderEventSink().getNativeHandle(),
                annotationMgr.getUIControllerEventSink().getNativeHandle(),
                ZmStatusBarUtils.getStatusBarHeight(application),
                false,
                false);
    }
}
