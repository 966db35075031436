/*
 * Turns local and remote files into upload requests and downloads server-side file assets to the
 * device. Bitmaps and local Uris are first checked against a size limit from AppConfig. A larger
 * video limit applies only when the caller allows video and the current network permits video
 * uploads. Local files go through validateFileSize, which opens a read-only descriptor and, if the
 * size passes, hands that open descriptor to the upload consumer. External files are uploaded by
 * source URL without reading anything locally. Results and errors come back through the caller's
 * consumers rather than return values, and downloads are built as DownloadManager requests that go
 * through the storage permission handler.
 */
package com.syrino.android.features.media;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.extensions.BitmapUtil;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.media.data.ExternalFileInfo;
import com.syrino.android.features.media.data.FileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import app.actions2.Networks;
import app.callbacks3.ErrorForwardingConsumer;
import app.callbacks3.MembershipCheckConsumer;
import app.callbacks3.SpaceFetchConsumer;
import app.handlers.MultiResultConsumer;
import app.media.types.FileTypeUtils;
import app.uploads.AssetUploadConsumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetHandler
{
    /**
     * Mode string passed to ContentResolver.openFileDescriptor, so descriptors are opened for
     * reading only.
     */
    public static String FILE_READ_ONLY_MODE = "r";
    /**
     * Multipart form field name under which uploadImage sends the cached file.
     */
    public static final String ASSET_FILE = "asset_file";

    /**
     * Uploads a bitmap as a temporary cache file, or as the bitmap itself when external storage is
     * not mounted. If BitmapUtil rejects the image, the method returns without calling either
     * consumer, so the caller gets no result in that case.
     */
    @Deprecated
    public static void uploadImage(SubscriptionHandler subscriptionHandler, String fileName, Bitmap image, MNConsumer<AssetData> onSuccessCallback, MNConsumer<CommandError> onErrorCallback)
    {
        if (!BitmapUtil.isSafeToUse(image)) return;

        if (AssetUtil.hasExternalDeviceStorage())
        {
            // The extension follows the alpha channel, matching the format AssetWriter compresses
            // with. For example, cache dir /c and name avatar give /c/avatar.png with alpha and
            // /c/avatar.jpg without.
            String filePath = String.format("%s%s%s%s", AssetUtil.getExternalCachePath(), File.separator, fileName, image.hasAlpha() ? ".png" : ".jpg");
            AssetWriter.saveBmpToDeviceStorage(image, filePath);

            File file = new File(filePath);
            // The size is checked after writing the file because the compressed length is only
            // known then. The file is removed from the cache when this check fails.
            if (!isValidFileSize(file.length()))
            {
                AssetWriter.deleteFile(file.getPath());
                MNCallback.safeInvoke(onErrorCallback, CommandError.fileSizeExceeded());
                return;
            }

            // The declared MIME type uses the same alpha check, so the part's type matches the
            // bytes written to disk.
            RequestBody mediaType = image.hasAlpha() ? RequestBody.create(MediaType.parse("image/png"), file) : RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part formData = MultipartBody.Part.createFormData(ASSET_FILE, file.getName(), mediaType);
            NetworkPresenter.uploadAssetMultipart(subscriptionHandler,
                    fileName,
                    formData,
                    false,
                    null,
                    (data) ->
                    {
                        // The temporary file is deleted in both the success and error callbacks,
                        // so finished uploads do not pile up in the cache.
                        AssetWriter.deleteFile(file.getPath());
                        MNCallback.safeInvoke(onSuccessCallback, data);
                    },
                    (err) ->
                    {
                        AssetWriter.deleteFile(file.getPath());
                        MNCallback.safeInvoke(onErrorCallback, err);
                    });
        }
        else
        {
            // Without mounted external storage nothing is written; the bitmap goes straight to the
            // network layer with an empty source URL.
            NetworkPresenter.uploadAsset(subscriptionHandler,
                    fileName,
                    image,
                    "",
                    null,
                    false,
                    (data) -> MNCallback.safeInvoke(onSuccessCallback, data),
                    (err) -> MNCallback.safeInvoke(onErrorCallback, err));
        }
    }

    /**
     * Checks against the general limit only; the video limit is never considered here.
     */
    public static boolean isValidFileSize(long fileSize)
    {
        return isValidFileSize(fileSize, false);
    }

    /**
     * The limit is inclusive, so a size equal to the maximum passes. The video limit replaces the
     * general one only when allowVideo is true and the current network can upload videos; with
     * allowVideo true on a network that cannot, the general limit still applies.
     */
    public static boolean isValidFileSize(long fileSize, Boolean allowVideo)
    {
        Long maximumBytes = AppConfig.getMaximumFileSize();
        if (allowVideo && Networks.current().canUploadVideos())
        {
            maximumBytes = AppConfig.getMaximumVideoSize();
        }

        return fileSize <= maximumBytes;
    }

    /**
     * Generic file upload: the asset name is fixed to "file", transcoding is off and -1 is passed
     * as the duration.
     */
    public static void uploadFile(SubscriptionHandler subscriptionHandler,
                                  FileInfo fileInfo,
                                  MNConsumer<AssetData> onSuccessCallback,
                                  MNConsumer<CommandError> onErrorCallback)
    {
        uploadAsset(subscriptionHandler,
                    fileInfo,
                    "file",
                    false,
                    -1L,
                    onSuccessCallback,
                    onErrorCallback);
    }

    public static void uploadAsset(SubscriptionHandler subscriptionHandler,
                                   FileInfo fileInfo,
                                   String fileName,
                                   boolean triggerTranscode,
                                   Long duration,
                                   MNConsumer<AssetData> onSuccessCallback,
                                   MNConsumer<CommandError> onErrorCallback)
    {
        // Dispatch is by the runtime subtype of FileInfo; a null fileInfo fails both instanceof
        // checks and ends in the generic error branch.
        if (fileInfo instanceof LocalFileInfo)
        {
            LocalFileInfo localFileInfo = (LocalFileInfo) fileInfo;
            // Return values are not used here
            FileTypeUtils.getMimeType(localFileInfo);
            localFileInfo.getFilename();

            // Size is checked before any network call. On success the AssetUploadConsumer receives
            // the open descriptor; on failure the error is wrapped before it reaches
            // onErrorCallback.
            validateFileSize(localFileInfo.getUri(),
                             new AssetUploadConsumer(fileInfo, subscriptionHandler, fileName, triggerTranscode, duration, onSuccessCallback, onErrorCallback),
                             (MNConsumer) new ErrorForwardingConsumer((MNConsumer) onErrorCallback, 2));
        }
        else if (fileInfo instanceof ExternalFileInfo)
        {
            ExternalFileInfo externalFileInfo = (ExternalFileInfo) fileInfo;

            // External files are not read or size-checked locally; they are identified by their
            // source URL, so the bitmap argument is null.
            NetworkPresenter.uploadAsset(subscriptionHandler,
                                         fileName,
                                         null,
                                         externalFileInfo.getSourceUrl(),
                                         externalFileInfo.getInputType(),
                                         triggerTranscode,
                                         new MembershipCheckConsumer((MNConsumer) onSuccessCallback, 4),
                                         new SpaceFetchConsumer((MNConsumer) onErrorCallback, 11));
        }
        else
        {
            Timber.e("FileInfo format not found.");
            MNCallback.safeInvoke(onErrorCallback, CommandError.genericError());
        }
    }

    /**
     * Returns null when the provider reports the Uri as not found. A non-null descriptor is open
     * and the caller must close it, for example with safelyCloseParcelFileDescriptor.
     */
    @Nullable
    public static ParcelFileDescriptor openFileDescriptor(Uri uri)
    {
        ContentResolver contentResolver = MBApplication.getContext().getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try
        {
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, FILE_READ_ONLY_MODE);
        }
        catch (FileNotFoundException e)
        {
            Timber.e(e);
        }

        return parcelFileDescriptor;
    }

    /**
     * Null streams are ignored and close failures are only logged, so this can be called from
     * cleanup code without its own try block.
     */
    public static void safelyCloseInputStream(InputStream inputStream)
    {
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                Timber.e(e);
            }
        }
    }

    /**
     * Same null handling and logging as safelyCloseInputStream, applied to a descriptor.
     */
    public static void safelyCloseParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor)
    {
        if (parcelFileDescriptor != null)
        {
            try
            {
                parcelFileDescriptor.close();
            }
            catch (IOException e)
            {
                Timber.e(e);
            }
        }
    }

    /**
     * Whether video is allowed is taken from UriKt.isVideo, so only Uris it treats as video can
     * use the larger limit.
     */
    public static void validateFileSize(Uri uri,
                                        MNConsumer<ParcelFileDescriptor> onSuccessCallback,
                                        MNConsumer<CommandError> onErrorCallback)
    {
        validateFileSize(uri, onSuccessCallback, onErrorCallback, UriKt.isVideo(uri));
    }

    /**
     * Reports exactly one outcome: badResponse when the descriptor cannot be opened,
     * fileSizeExceeded when getStatSize is over the limit, or the open descriptor passed to
     * onSuccessCallback.
     */
    public static void validateFileSize(Uri uri,
                                        MNConsumer<ParcelFileDescriptor> onSuccessCallback,
                                        MNConsumer<CommandError> onErrorCallback,
                                        Boolean allowVideo)
    {
        ParcelFileDescriptor parcelFileDescriptor = openFileDescriptor(uri);

        if (parcelFileDescriptor == null)
        {
            MNCallback.safeInvoke(onErrorCallback, CommandError.badResponse());
        }
        else
        {
            if (isValidFileSize(parcelFileDescriptor.getStatSize(), allowVideo))
            {
                // Ownership of the descriptor passes to the success consumer, which must close it.
                // The consumer is called directly, so it must not be null.
                onSuccessCallback.accept(parcelFileDescriptor);
            }
            else
            {
                // Closed here because no consumer receives the descriptor on this path.
                safelyCloseParcelFileDescriptor(parcelFileDescriptor);
                MNCallback.safeInvoke(onErrorCallback, CommandError.fileSizeExceeded());
            }
        }
    }

    /**
     * Shows a warning toast and stops when the asset, its URL or its name is missing, or when the
     * name reduces to nothing usable as a file name.
     */
    public static void downloadFileInBackground(AssetData fileAsset)
    {
        if (fileAsset == null || StringUtils.isEmpty(fileAsset.assetUrl) || StringUtils.isEmpty(fileAsset.name))
        {
            Timber.w("Attempted to download a file asset that was null or with missing information!");
            ToastUtil.showWarning(R.string.error_download_failed);
            return;
        }

        String downloadFileName = toDownloadFileName(fileAsset.name);
        if (downloadFileName == null)
        {
            Timber.w("Attempted to download a file asset with an unusable file name!");
            ToastUtil.showWarning(R.string.error_download_failed);
            return;
        }

        Uri downloadUri = Uri.parse(fileAsset.assetUrl);
        // Allows Wi-Fi or mobile data but not roaming, shows the download in the downloads UI and
        // notifies on completion. The file is saved in the public Downloads directory under the
        // reduced name, while the title keeps the full asset name.
        DownloadManager.Request request = new DownloadManager.Request(downloadUri)
        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
        .setAllowedOverRoaming(false)
        .setTitle(fileAsset.name)
        .setDescription(TechDebt.resolveString(R.string.downloading_file_ellipsis))
        .setVisibleInDownloadsUi(true)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + downloadFileName)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request is only built here; it is passed along with the asset inside a
        // MultiResultConsumer to the permission handler for the storage permission.
        DevicePermissionHandler.handlePermission(new MultiResultConsumer(fileAsset, request, 5), DevicePermissionHandler.Permission.STORAGE);
    }

    /**
     * Keeps only the last path segment, so the destination stays directly under Downloads. For
     * example, docs/../report.pdf becomes report.pdf, while a/.. gives .. and is rejected, as is a
     * blank name.
     */
    @Nullable
    private static String toDownloadFileName(String name)
    {
        String fileName = new File(name).getName();
        if (StringUtils.isBlank(fileName) || ".".equals(fileName) || "..".equals(fileName))
        {
            return null;
        }
        return fileName;
    }
}
