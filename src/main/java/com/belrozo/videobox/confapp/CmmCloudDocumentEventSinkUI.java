/*
 * Turns cloud-document notifications into conference messages and owns a native handle.
 * getInstance creates one instance lazily and calls nativeInit again whenever the stored handle is
 * still 0; finalize releases a nonzero handle. Each forwarding method wraps its data in a
 * NativeMsgEvent and passes it to ConfControllerMgr.onConfNativeMsg. Any Throwable on that path
 * goes to the thread's default uncaught-exception handler instead of back to the caller. Search
 * results arrive as protobuf bytes, and each id is resolved through the default conference's
 * CmmCloudDocumentMgr before the list is dispatched.
 */
package com.belrozo.videobox.confapp;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.CloudDocumentModule;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import java.util.ArrayList;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.MsgPayload;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.ShareStateHelper;

public class CmmCloudDocumentEventSinkUI {
    private static final String TAG = "CmmCloudDocumentEventSinkUI";
    @Nullable
    private static CmmCloudDocumentEventSinkUI instance;
    /**
     * Zero means no native object exists yet. It is set only by init and released in finalize.
     */
    private long mNativeHandle = 0;

    private CmmCloudDocumentEventSinkUI() {
        // If the native call fails, the handle stays 0 and the next getInstance call retries.
        init();
    }

    @NonNull
    public static synchronized CmmCloudDocumentEventSinkUI getInstance() {
        if (instance == null) {
            instance = new CmmCloudDocumentEventSinkUI();
        }
        // The instance may already exist while its earlier init failed, so the handle is checked
        // on every call, not only on creation.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init EventSinkUI failed");
        }
    }

    @Override
    public void finalize() throws Throwable {
        // A zero handle means nativeInit never succeeded, so there is nothing to release.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public void initialize() {
        ZMLog.i(TAG, "initialize");
        nativeInit();
    }

    public void notifyActiveSourceChanged(String docId, long nShareSender) {
        ZMLog.i(TAG, "notifyActiveSourceChanged, docId=%s,nShareSender=%d", docId, nShareSender);
        try {
            // The payload is an ActiveSourceInfo holding the document id and the share sender.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(
                            new MsgPayload(
                                    1,
                                    ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED),
                            new CloudDocumentModule.ActiveSourceInfo(docId, nShareSender)));
        } catch (Throwable e) {
            // Errors are reported to the default handler rather than thrown, so the caller of this
            // notification never sees them.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void notifyDocumentStatusChanged(String docId, int status) {
        ZMLog.i(TAG, "notifyDocumentStatusChanged, docId=%s,status=%d", docId, status);
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(
                            new MsgPayload(1, ZmConfNativeMsgType.DASHBOARD_UPDATE_DOC_STATUS), new Pair<>(docId, status)));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void notifyPresenterChanged(String docId, long nShareSender) {
        ZMLog.i(TAG, "notifyPresenterChanged, docId=%s,nShareSender=%d", docId, nShareSender);
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(
                            new MsgPayload(1, ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_PRESENTER_CHANGED), new Pair<>(docId, nShareSender)));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void notifyShareRoleChanged(String docId, int role) {
        // This notification is only logged and produces no conference message.
        ZMLog.i(TAG, "notifyShareRoleChanged, docId=%s,role=%d", docId, role);
    }

    public void notifyStartShare() {
        ZMLog.i(TAG, "notifyStartShare");
    }

    public void notifyStopShare() {
        ZMLog.i(TAG, "notifyStopShare");
        // Unlike notifyStartShare, stopping runs a real action rather than only logging.
        ShareStateHelper.stopShare();
    }

    public void sinkSearchCloudWhiteboard(String reqId, int result, byte[] data) {
        ZMLog.i(TAG, "sinkSearchCloudWhiteboard, reqId=" + reqId + ";result=" + result);
        // Without data no message is dispatched, so listeners get nothing, not even the result
        // code.
        if (data == null) {
            return;
        }
        try {
            ConfAppProtos.CloudDocumentSearchResultItem pbSearchResult = null;
            try {
                pbSearchResult = ConfAppProtos.CloudDocumentSearchResultItem.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                // Bytes that fail to parse end the method silently, with no message sent.
                return;
            }
            if (pbSearchResult == null) {
                return;
            }

            ZMLog.i(TAG, "sinkSearchCloudWhiteboard, pageSize=%d, pageNum=%d, totalRecords=%d",
                    pbSearchResult.getPageSize(),
                    pbSearchResult.getPageNumber(),
                    pbSearchResult.getTotalRecords());

            // Documents are looked up through the default conference instance; without its manager
            // the results are dropped.
            CmmCloudDocumentMgr cloudWbMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();
            if (cloudWbMgr == null) {
                return;
            }

            ArrayList<ConfAppProtos.CloudDocumentItem> docList = new ArrayList<>();
            // Ids the manager cannot find are skipped. For example, three ids with one unknown
            // give a two-item list.
            for (String docId : pbSearchResult.getDocListList()) {
                ConfAppProtos.CloudDocumentItem document = cloudWbMgr.findCloudDocument(docId);
                if (document != null) {
                    docList.add(document);
                }
            }
            // The Pair carries the result code and the resolved list. An empty list is still
            // dispatched when every id was unknown.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(new MsgPayload(1, ZmConfNativeMsgType.DASHBOARD_LIST), new Pair<>(result, docList)));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    private native long nativeInit();

    private native void nativeUninit(long handle);

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
