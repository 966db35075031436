/*
 * Tracks third-party storage link requests and turns their asynchronous results into a file
 * download or a shared chat message. The single instance registers embeddedListener when created.
 * registerDirectLink and registerDownloadLink store a pending entry keyed by the request id the
 * integration manager returns, and the matching handler removes that entry when a result with the
 * same id arrives. A direct-link result becomes share info that shareAsLink hands to
 * ShareLinkTask, which writes the link text to a file in the background and then calls
 * sendShareMessage. showAuthPrompt and onAuthResult share lastAuthTime, so at most one auth prompt
 * runs per minute until a result clears it.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository;
import com.belrozo.videobox.util.fileintegration.FileStorageResources;
import com.belrozo.videobox.utils.im.ChatColorUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ThirdStorageFileHelper {
    public static final long VERSION = 40300;
    private static final String TAG = "ThirdStorageFileHelper";
    /**
     * Created eagerly, so the listener below is registered when this class is initialised, before
     * any getInstance call returns.
     */
    private static final ThirdStorageFileHelper INSTANCE = new ThirdStorageFileHelper();
    /**
     * Milliseconds at which the last auth prompt task ran; 0 lets the next prompt through at once.
     */
    private long lastAuthTime = 0L;
    /**
     * Each callback only forwards to its private handler; results reach it because the constructor
     * adds this listener.
     */
    public EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener embeddedListener =
            new EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
                @Override
                public void onCreateDirectLink(@Nullable PTAppProtos.FileStorageCreateDirectLinkResult rst) {
                    handleDirectLink(rst);
                }

                @Override
                public void onCreateDownloadLink(@Nullable PTAppProtos.FileStorageCreateDownloadLinkResult rst) {
                    handleDownloadLink(rst);
                }
            };
    /**
     * Keyed by the request id from createDirectLink; an entry stays until a result with that id
     * arrives.
     */
    private final Map<String, PendingShare> directLinkRequests;
    /**
     * Keyed by the request id from createDownloadLink, filled only for non-empty ids.
     */
    private final Map<String, PendingDownload> downloadRequests;

    private ThirdStorageFileHelper() {
        directLinkRequests = new HashMap<>();
        downloadRequests = new HashMap<>();
        EmbeddedFileIntegrationUICallback.getInstance().addListener(embeddedListener);
    }

    /**
     * Holds what a direct-link result does not carry: the chat session to post into and the file
     * details for the share card.
     */
    public static class PendingShare {
        private final String sessionId;
        private final String fileName;
        private final String fileId;
        private final int fileSize;
        private final String integrationFileId;

        public PendingShare(String sessionId, String fileName, String fileId, int fileSize, String integrationFileId) {
            this.sessionId = sessionId;
            this.fileName = fileName;
            this.fileId = fileId;
            this.fileSize = fileSize;
            this.integrationFileId = integrationFileId;
        }
    }

    /**
     * Its fields are read by handleDownloadLink to build the download request.
     */
    public static class PendingDownload {
        public String sessionId;
        public String fileId;

        public PendingDownload(String sessionId, String fileId) {
            this.sessionId = sessionId;
            this.fileId = fileId;
        }
    }

    public static ThirdStorageFileHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A missing result, a missing id, a non-zero return code or no messenger ends here before the
     * map lookup, so such results leave their pending entry in place.
     */
    private void handleDownloadLink(@Nullable PTAppProtos.FileStorageCreateDownloadLinkResult rst) {
        if (rst == null) {
            return;
        }
        PTAppProtos.FileStorageBaseResult baseResult = rst.getBaseResult();
        if (baseResult == null) {
            return;
        }
        String reqId = baseResult.getReqId();
        if (reqId == null || baseResult.getRetCode() != 0) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Removing the entry means a repeated result with the same id is ignored.
        PendingDownload pendingDownload = downloadRequests.remove(reqId);
        if (pendingDownload == null) {
            return;
        }
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String downLoadUrl = rst.getDownloadLink();
        if (ZmStringUtils.isEmptyOrNull(downLoadUrl)) {
            return;
        }
        // The raw link goes through getCorrectLink before use, and the request asks for a full
        // download rather than a preview.
        downLoadUrl = embeddedFileIntegrationMgr.getCorrectLink(downLoadUrl);
        String download3rdfileRst = zoomMessenger.download3rdStorageFileByUrl(PTAppProtos.Download3rdStorageFileByUrlParam.newBuilder()
                .setSessionId(pendingDownload.sessionId)
                .setFileId(pendingDownload.fileId)
                .setUrl(downLoadUrl)
                .setIsPreview(false)
                .build());
        if (ZmStringUtils.isEmptyOrNull(download3rdfileRst)) {
            ZMLog.e(TAG, "download3rdStorageFileByUrl request failed");
        }
    }

    private void handleDirectLink(@Nullable PTAppProtos.FileStorageCreateDirectLinkResult rst) {
        if (rst == null) {
            return;
        }

        PTAppProtos.FileStorageBaseResult baseResult = rst.getBaseResult();
        if (baseResult == null) {
            return;
        }

        String baseResultReqId = baseResult.getReqId();
        if (baseResultReqId == null) {
            return;
        }
        // Unlike handleDownloadLink, the entry is removed before the link is checked, so a failed
        // result still consumes it.
        PendingShare pendingShare = directLinkRequests.remove(baseResultReqId);

        if (pendingShare == null || ZmStringUtils.isEmptyOrNull(pendingShare.sessionId)) {
            return;
        }
        String directLink = rst.getDirectLink();
        // An empty link counts as failure whatever the return code; the code and message are only
        // logged, and the user sees a failure toast.
        if (ZmStringUtils.isEmptyOrNull(directLink)) {
            ZMLog.e(TAG, "onCreateDirectLink failed , code:%d message:%s",
                    baseResult.getRetCode(), baseResult.getErrorMessage());

            Context ctx = VideoBoxApplication.getGlobalContext();
            if (ctx == null) {
                return;
            }
            ChatColorUtils
                    .showToast(ctx.getString(R.string.zm_alert_share_file_failed), Toast.LENGTH_LONG);
            return;
        }

        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String url = embeddedFileIntegrationMgr.getCorrectLink(directLink);
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (zoomMessenger.getMyself() == null) {
            return;
        }
        // 分享卡片
        int type = 4;
        // The type is 4 unless groupFileStorageType returns 2 for this file, in which case it is
        // 5; shareAsLink later maps it to a label through getFileTypeName.
        if (zoomMessenger.groupFileStorageType(pendingShare.fileId) == 2) {
            type = 5;
        }
        // The preview URL gets the corrected link, while the preview path keeps the raw direct
        // link.
        IMProtos.FileIntegrationShareInfo shareInfo = IMProtos.FileIntegrationShareInfo.newBuilder()
                .setThirdFileStorage(true)
                .setIntegrationFileID(pendingShare.integrationFileId)
                .setType(type)
                .setFileSize(pendingShare.fileSize)
                .setFileName(pendingShare.fileName)
                .setPreviewUrl(url)
                .setPreviewPath(directLink)
                .build();
        shareAsLink(shareInfo, pendingShare.sessionId);
    }

    private String getFileTypeName(int type, Context ctx) {
        int resId = FileStorageResources.getShareButtonLabelRes(type);
        return ctx.getString(resId);
    }

    /**
     * Returns at once; the share itself happens in handleDirectLink when a result with the
     * returned request id arrives.
     */
    public void registerDirectLink(@NonNull final String fileId, @NonNull final String fileName,
                                   @NonNull final String sessionId, String contentType, int fileSize,
                                   String integrationFileId) {
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String createDirectLinkRst = embeddedFileIntegrationMgr.createDirectLink(fileId, fileName);
        // The returned request id is stored without an empty check, unlike registerDownloadLink;
        // PendingShare receives the file name in its fileName slot.
        directLinkRequests.put(createDirectLinkRst, new PendingShare(sessionId, fileName,
                fileId, fileSize, integrationFileId));
    }

    /**
     * Empty request ids are dropped, because no result could be matched to them.
     */
    public void registerDownloadLink(@NonNull String fileName, @NonNull String fileId) {
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        String createDownloadLinkRst = embeddedFileIntegrationMgr.createDownloadLink(fileName, fileId);
        if (ZmStringUtils.isEmptyOrNull(createDownloadLinkRst)) {
            return;
        }
        downloadRequests.put(createDownloadLinkRst, new PendingDownload(fileName, fileId));
    }

    /**
     * The time check runs twice: here to avoid queuing a task, and again inside the task because
     * another prompt may have run while it waited. Example: with lastAuthTime at 100000 ms, a call
     * at 150000 is skipped (50000 ≤ 60000) and a call at 170000 passes.
     */
    public void showAuthPrompt(@NonNull final String link) {
        if (ZmStringUtils.isEmptyOrNull(link)) {
            return;
        }
        if (new Date().getTime() - lastAuthTime <= 60000) {
            ZMLog.w(TAG, "is authing");
            return;
        }

        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override

            public void run(ZMActivity activity) {
                if (activity == null) {
                    return;
                }
                if (new Date().getTime() - lastAuthTime <= 60000) {
                    return;
                }
                // Set when the task runs rather than when it is queued, so the one-minute window
                // starts from the prompt itself.
                lastAuthTime = new Date().getTime();
                EmbeddedFileIntegrationRepository repos = new EmbeddedFileIntegrationRepository();
                String url = repos.resolveLink(link);
                ChatColorUtils.showToast(activity, url);
            }

            @Override
            public boolean isValidActivity(String activityName) {
                return (!LauncherActivity.class.getName().equals(activityName)
                        && !LoginActivity.class.getName().equals(activityName));
            }
        });
    }

    /**
     * Clears the throttle first, even for a null or failed result, so a new prompt can follow at
     * once. On success it requests the session's root node only when the cache has none, which
     * avoids a repeat fetch.
     */
    public void onAuthResult(@Nullable PTAppProtos.FileStorageAuthResult rst) {
        lastAuthTime = 0L;
        if (rst == null || !rst.getResult() || ZmStringUtils.isEmptyOrNull(rst.getSessionId())) {
            return;
        }

        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr == null) {
            return;
        }
        if (embeddedFileIntegrationMgr.getRootNodeInfoFromCache(rst.getSessionId()) != null) {
            return;
        }
        embeddedFileIntegrationMgr.getRootNodeInfo(rst.getSessionId());
    }

    /**
     * Inner rather than static because onPostExecute calls the outer sendShareMessage. The
     * background step writes the link message to a file and returns its path, and an empty string
     * means nothing is sent.
     */
    public class ShareLinkTask extends ZMAsyncTask<String, Void, String> {

        private final IMProtos.FileIntegrationShareInfo shareInfo;
        private final String dirPath;
        private final String messagePrefix;
        private final String sessionId;

        public ShareLinkTask(@NonNull IMProtos.FileIntegrationShareInfo shareInfo, @NonNull String dirPath, @NonNull String messagePrefix,
                             @NonNull String sessionId) {
            this.shareInfo = shareInfo;
            this.dirPath = dirPath;
            this.messagePrefix = messagePrefix;
            this.sessionId = sessionId;
        }

        @Override
        public String doInBackground(String... param) {
            if (shareInfo == null) {
                return "";
            }
            String fileName = shareInfo.getFileName();
            if (ZmStringUtils.isEmptyOrNull(fileName)) {
                return "";
            }
            // The name comes from the share info, so an older file of that name in this per-share
            // directory is replaced.
            File pmcFile = new File(dirPath, fileName);
            if (pmcFile.exists()) {
                pmcFile.delete();
            }
            if (!ZmFileUtils.createFile(pmcFile.getAbsolutePath(), true)) {
                return "";
            }
            // With no messenger the link stays empty, but the file is still written.
            String pmcLink = "";
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                pmcLink = zoomMessenger.getCorrectFileLinkForFileIntegrationShare(shareInfo);
            }
            Context ctx = VideoBoxApplication.getGlobalContext();
            if (ctx == null) {
                return "";
            }
            // The file holds the prefix followed by the formatted download-link line, while the
            // message body sent later is the prefix alone.
            String linkMsg = messagePrefix + ctx.getString(R.string.zm_msg_share_file_download_link_79752, pmcLink);
            try (FileWriter writer = new FileWriter(pmcFile, false)) {
                writer.write(linkMsg);
            } catch (IOException e) {
                // a write failure yields no path
                return "";
            }
            // The path is returned only after the link text has been written.
            return pmcFile.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            if (ZmStringUtils.isEmptyOrNull(result)) {
                return;
            }
            sendShareMessage(shareInfo, result, messagePrefix, sessionId);
        }
    }

    /**
     * Runs on the caller's thread and only prepares data; the file work happens in ShareLinkTask.
     * dirPath sits under the user's jid and ends in a random UUID, so shares with the same file
     * name do not collide.
     */
    private void shareAsLink(@Nullable IMProtos.FileIntegrationShareInfo shareInfo, @NonNull String sessionId) {
        if (shareInfo == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx == null) {
            return;
        }
        String dirPath = AppUtil.getDataPath() + "/" + myself.getJid() + "/fileintegration/" + UUID.randomUUID()
                .toString();

        String senderName = BuddyNameUtil.getBuddyDisplayName(myself, null);

        // The prefix names the sender, a label for the share type and the app name.
        String msg = ctx.getString(R.string.zm_msg_share_file_unsupported_68764,
                senderName, getFileTypeName(shareInfo.getType(), ctx), ctx.getString(R.string.zm_app_name));

        // The task and the final message carry this copy rather than the caller's object.
        IMProtos.FileIntegrationShareInfo shareInfoCopy = IMProtos.FileIntegrationShareInfo.newBuilder()
                .setIntegrationFileID(shareInfo.getIntegrationFileID())
                .setFileName(shareInfo.getFileName())
                .setType(shareInfo.getType())
                .setPreviewUrl(shareInfo.getPreviewUrl())
                .setDownloadUrl(shareInfo.getDownloadUrl())
                .setThumbnailUrl(shareInfo.getThumbnailUrl())
                .setPreviewPath(shareInfo.getPreviewPath())
                .setFileSize(shareInfo.getFileSize()).build();

        ShareLinkTask task = new ShareLinkTask(shareInfoCopy, dirPath, msg, sessionId);
        // A rejected execute is logged, and the share is dropped with no message to the user.
        try {
            task.execute();
        } catch (RejectedExecutionException e) {
            ZMLog.e(TAG, e, "AsyncSharedLinkTask execute rejected!");
        }
    }

    /**
     * Sends the written file as the local file path with the prefix as the body, passing the fixed
     * type and subtype values as they stand. A success toast appears only when sendMessage returns
     * a non-empty result.
     */
    private void sendShareMessage(@NonNull IMProtos.FileIntegrationShareInfo shareInfo, @NonNull String localFilePath,
                                  @NonNull String msg, @NonNull String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx == null) {
            return;
        }
        IMProtos.MessageInput.Builder builder = IMProtos.MessageInput.newBuilder();
        builder.setMsgSubType(1);
        builder.setLocalFilePath(localFilePath);
        builder.setBody(msg);
        builder.setSessionID(sessionId);
        builder.setE2EMessageFakeBody(ctx.getString(R.string.zm_msg_e2e_fake_message));
        builder.setMsgType(15);
        builder.setFileIntegration(shareInfo);
        String sendMsgRst = zoomMessenger.sendMessage(builder.build());
        if (!ZmStringUtils.isEmptyOrNull(sendMsgRst)) {
            ChatColorUtils.showToast(ctx.getString(R.string.zm_alert_msg_success), Toast.LENGTH_SHORT);
        }
    }
}
