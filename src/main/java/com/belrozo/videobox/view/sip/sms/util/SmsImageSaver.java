/*
 * Copies the image attached to an SMS message into the device's photo gallery. saveImageToGallery
 * looks up the message data API, then the session, then the message's file, and reports failure on
 * the calling thread, without onSaveStart, when any step is missing. It then picks the original or
 * preview path and copies on a background thread: on Android Q and later through MediaStore,
 * before that into the pictures directory followed by a gallery registration. Once onSaveStart has
 * fired, the worker reports exactly one onSaveResult from its own thread.
 */
package com.belrozo.videobox.view.sip.sms.util;

import android.content.Context;
import android.net.Uri;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PBXMessageManager;
import com.belrozo.videobox.util.ZmPtUtils;
import com.belrozo.videobox.util.DocumentOpener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.PBXFileItem;

/**
 * Saves SMS images to the gallery.
 */
public class SmsImageSaver {
    
    private static final String logTag = "a";

    public interface SaveCallback {
        /** 保存开始（在调用线程回调，随后启动后台线程） */
        void onSaveStart(String sessionId, String messageId);
        
        /** 保存结果（在后台线程回调） */
        void onSaveResult(String sessionId, String messageId, boolean success);
    }

    /**
     * 将图片保存到系统相册（后台线程执行，完成后回调结果）
     */
    public static void saveImageToGallery(final Context context,
                                          final String sessionId,
                                          final String messageId,
                                          final boolean preferOriginal,
                                          final SaveCallback callback) {
        // With no callback there is nowhere to report a result, so not even the lookup runs.
        if (callback == null) {
            return;
        }

        if (context == null || ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(messageId)) {
            callback.onSaveResult(sessionId, messageId, false);
            return;
        }

        // 获取 IPBX 消息数据并查找指定消息
        final IPBXMessageDataAPI api = PBXMessageManager.getInstance().getMessageDataAPI();
        if (api == null) {
            callback.onSaveResult(sessionId, messageId, false);
            return;
        }
        final IPBXMessageSession session = api.getSessionById(sessionId);
        if (session == null) {
            callback.onSaveResult(sessionId, messageId, false);
            return;
        }
        final IPBXFile iFile = session.getFileWithMessageID(messageId);
        if (iFile == null) {
            callback.onSaveResult(sessionId, messageId, false);
            return;
        }
        final PBXFileItem file = PBXFileItem.fromIPBXFile(iFile);
        // Only attachments whose type is an image go on; any other file reports failure at once.
        if (file == null || !ZmPtUtils.isImageFile(file.getFileType())) {
            callback.onSaveResult(sessionId, messageId, false);
            return;
        }

        // 根据 preferOriginal 选择文件路径
        final String filePath = preferOriginal ?
                (file.isFileDownloaded() ?
                        (DocumentOpener.isFileExists(file.getLocalPath()) ? file.getLocalPath() : file.getPreviewPath()) :
                        file.getPreviewPath()) :
                file.getPreviewPath();

        // Every exit reports through reportResult, so the caller's start state is always closed.
        Thread th = new Thread("SaveImage") {
            @Override
            public void run() {
                // filePath is the local original only when preferOriginal is set, the file is
                // downloaded and it still exists; otherwise it is the preview path. For example,
                // if the original was downloaded but later deleted, the preview is used. Whichever
                // path was chosen must exist here, or the save fails.
                if (!DocumentOpener.isFileExists(filePath)) {
                    reportResult(false);
                    return;
                }
                File src = new File(filePath);
                if (ZmOsUtils.isAtLeastQ()) {
                    // Android Q+，使用媒体库保存
                    Context ctx = VideoBoxApplication.getGlobalContext();
                    // MediaStore work uses the application's global context rather than the
                    // caller's context.
                    if (ctx == null) {
                        reportResult(false);
                        return;
                    }
                    // A null Uri skips the copy and falls through to the final failure report.
                    Uri uri = ZmFileUtils.insertFileIntoMediaStore(ctx, src);
                    if (uri != null) {
                        // Android Q+，会自动进入相册
                        if (ZmFileIOUtils.copyFileToUri(ctx, src, uri)) {
                            reportResult(true);
                            return;
                        }
                        ZMLog.d(logTag, "saveToGallery, copyFileToUri failure");
                    }
                } else {
                    File picturesDir = DocumentOpener.getPicturesDir();
                    if (picturesDir == null) {
                        reportResult(false);
                        return;
                    }
                    // The copy keeps the source's file name, so two images with the same name map
                    // to one destination.
                    String newFilePath = picturesDir.getPath() + File.separator + src.getName();
                    // 已经有了就不再重复生成
                    File f = new File(newFilePath);
                    // An existing non-empty file with that name counts as success without copying.
                    // A zero-length file is overwritten.
                    if (f.exists() && f.length() > 0) {
                        reportResult(true);
                        return;
                    }
                    // try-with-resources closes both channels and both streams on every exit from
                    // the block.
                    try (FileInputStream fis = new FileInputStream(src);
                         FileChannel in = fis.getChannel();
                         FileOutputStream fos = new FileOutputStream(f);
                         FileChannel out = fos.getChannel()) {
                        // Copies in.size() bytes starting at position 0. An empty source gives a
                        // count of 0, which ends as failure.
                        long count = out.transferFrom(in, 0, in.size());
                        if (count > 0) {
                            // Registers the copy using the caller's context and a MIME type
                            // derived from the new path.
                            ZmMimeTypeUtils.addImageToGallery(context, f, DocumentOpener.getMimeType(newFilePath));
                            reportResult(true);
                            return;
                        }
                    } catch (Exception e) {
                        // The exception is logged and the failure is reported by the common line
                        // after the branches.
                        ZMLog.d(logTag, "saveToGallery, copyFileToUri failure");
                    }
                }
                // Shared failure exit for each path above that did not return, such as a null Uri,
                // a failed Uri copy, a zero-byte copy or an exception.
                reportResult(false);
            }

            private void reportResult(boolean success) {
                callback.onSaveResult(sessionId, messageId, success);
            }
        };

        // Start is reported on the caller's thread before the worker starts, so the caller always
        // sees start before the result.
        callback.onSaveStart(sessionId, messageId);
        th.start();
    }
}
