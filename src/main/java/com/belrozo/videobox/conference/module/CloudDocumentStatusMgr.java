/*
 * Process-wide store for cloud-document sharing state. It holds the current and previous active
 * source (document id and sender), a source timestamp, annotation view parameters, share status,
 * view mode, last document id, sharing and viewing flags, share time, and whether video was on
 * before sharing. Callers write each value through a setter and read it back through a getter; no
 * method derives one field from another. releaseConfResource clears the sources, timestamp,
 * annotation parameters and share time. It leaves share status, view mode, last document id, both
 * flags and the video flag unchanged.
 */
package com.belrozo.videobox.conference.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfResourceListener;

public class CloudDocumentStatusMgr implements ConfResourceListener {
    /**
     * lastDocId starts at this same value, -1.
     */
    public static final int INVALID_VALUE = -1;
    private final String TAG = "ZmCloudDocumentStatusMgr";

    @Nullable
    private ActiveSourceInfo curActiveSource;
    @Nullable
    private ActiveSourceInfo prevActiveSource;
    /**
     * Stored and returned as given; it is reset to 0 on release.
     */
    private long sourceTimestamp;
    // 批注
    @Nullable
    private AnnoParams annoParams;

    private int shareStatus = 0;
    @NonNull
    private static final CloudDocumentStatusMgr instance = new CloudDocumentStatusMgr();
    private long lastDocId = -1;
    /**
     * Starts at 2 and is never reset by releaseConfResource.
     */
    private int viewMode = 2;
    private boolean docSharing = false;
    private boolean shareViewing = false;
    private long shareTime = 0;

    private boolean videoOnBeforeShare = false;

    public void setShareStatus(int status) { shareStatus = status; }

    public void setVideoOnBeforeShare(boolean bOn) {
        ZMLog.i(TAG, "setIsVideoOnBeforeShare, bOn =" + bOn);
        this.videoOnBeforeShare = bOn;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public boolean getVideoOnBeforeShare() {
        // Logs on every read as well as on every write.
        ZMLog.i(TAG, "isVideoOnBeforeShare, mVideoOnBeforeShare=" + this.videoOnBeforeShare);
        return this.videoOnBeforeShare;
    }

    public long getLastDocId() {
        return lastDocId;
    }

    public void setShareViewing(boolean viewing) {
        this.shareViewing = viewing;
    }

    public void setLastDocId(long id) { this.lastDocId = id; }

    public void setShareTime(long time) {
        this.shareTime = time;
    }

    public void setDocSharing(boolean sharing) {
        docSharing = sharing;
    }

    public void setCurActiveSource (@Nullable ActiveSourceInfo info) {
        ZMLog.i(TAG, "setCurShareDocId, curActiveSource=" + info);
        this.curActiveSource = info;
    }
    public void setAnnoParams(@Nullable AnnoParams annoParams) {
        this.annoParams = annoParams;
    }

    /**
     * Builds a fresh AnnoParams from the arguments, replacing any earlier one rather than merging
     * into it.
     */
    public void initAnnoParams(AnnoViewMgr viewMgr, ZmAnnoViewModel viewModel, ZmAnnoListener listener, int posX, int posY, int width, int height) {
        setAnnoParams(new CloudDocumentStatusMgr.AnnoParams(viewMgr, viewModel, listener, posX, posY, width, height));
    }

    public void setViewMode(int newMode) {
        viewMode = newMode;
    }

    public @Nullable ActiveSourceInfo getCurActiveSource() {
        return curActiveSource;
    }

    public void setPrevActiveSource(@Nullable ActiveSourceInfo prevActiveSource) {
        this.prevActiveSource = prevActiveSource;
    }

    public void setSourceTimestamp(long sourceTimestamp) {
        this.sourceTimestamp = sourceTimestamp;
    }

    public static @NonNull CloudDocumentStatusMgr getInstance() {
        return instance;
    }

    public @Nullable ActiveSourceInfo getPrevActiveSource() {
        return prevActiveSource;
    }

    public long getSourceTimestamp() {
        return sourceTimestamp;
    }

    public long getShareTime() {
        return shareTime;
    }

    public int getViewMode() {
        return viewMode;
    }

    public @Nullable AnnoParams getAnnoParams() {
        return annoParams;
    }

    public boolean getDocSharing() {
        return docSharing;
    }

    public boolean getShareViewing() {
        return shareViewing;
    }

    @Override
    public void releaseConfResource() {
        // Only these five fields return to their defaults. lastDocId and viewMode keep their
        // values across a release.
        curActiveSource = null;
        prevActiveSource = null;
        sourceTimestamp = 0L;
        annoParams = null;
        shareTime = 0;
    }

    /**
     * Immutable pair of a non-null document id and a sender id. Its toString output is what
     * setCurActiveSource logs.
     */
    public static class ActiveSourceInfo {
        /**
         * 网盘 id
         */
        @NonNull
        private final String docId;
        /**
         * 共享发送者的 id
         */
        private final long shareSender;

        public ActiveSourceInfo(@NonNull String docId, long shareSender) {
            this.docId = docId;
            this.shareSender = shareSender;
        }

        @NonNull
        public String getDocId() {
            return docId;
        }

        public long getShareSender() {
            return shareSender;
        }

        @NonNull
        @Override
        public String toString() {
            return "ActiveSourceInfo{" +
                    "mDocId='" + docId + '\'' +
                    ", mShareSender=" + shareSender +
                    '}';
        }
    }

    /**
     * Immutable bundle of the annotation view manager, view model, listener and a rectangle given
     * as position and size. The constructor stores the values without checking them, and any may
     * be null.
     */
    public static class AnnoParams {
        private final AnnoViewMgr viewMgr;
        private final ZmAnnoViewModel viewModel;
        private final ZmAnnoListener listener;
        private final int posX;
        private final int posY;
        private final int width;
        private final int height;

        public AnnoParams(AnnoViewMgr viewMgr, ZmAnnoViewModel viewModel, ZmAnnoListener listener, int posX, int posY, int width, int height) {
            this.viewMgr = viewMgr;
            this.viewModel = viewModel;
            this.listener = listener;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
        }

        public AnnoViewMgr getViewMgr() {
            return viewMgr;
        }

        public int getHeight() {
            return height;
        }

        public int getPosX() {
            return posX;
        }

        public ZmAnnoListener getListener() {
            return listener;
        }

        public int getWidth() {
            return width;
        }

        public int getPosY() {
            return posY;
        }

        public ZmAnnoViewModel getViewModel() {
            return viewModel;
        }
    }
}
