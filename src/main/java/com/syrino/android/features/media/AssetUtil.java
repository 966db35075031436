/*
 * Builds file paths for images and encodes bitmaps as Base64 text. A path points to the public
 * Pictures directory, the app's external cache or its internal cache, and falls back to the
 * internal cache whenever external storage is not mounted. Every path built here ends in .jpg, and
 * blank names are replaced with tmp.
 */
package com.syrino.android.features.media;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.permission.DevicePermissionHandler;

import app.actions2.Networks;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetUtil
{
    //region Constants
    public static final String EXTENSION_JPG = ".jpg";
    public static final String EXTENSION_PNG = ".png";
    //endregion

    //region Path
    public static String getPhotoStoragePath()
    {
        // With storage permission the photo goes to the public Pictures directory, otherwise to
        // the app's external cache. The name comes from the current time in the IMAGE_FILENAME
        // format.
        if (DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.STORAGE))
        {
            return buildImagePath(
                FileStorageLocation.EXTERNAL_PUBLIC,
                TimeKeeper.formatNow(DateTimeFormat.IMAGE_FILENAME)
            );
        }
        else
        {
            return buildImagePath(
                FileStorageLocation.EXTERNAL_CACHE,
                TimeKeeper.formatNow(DateTimeFormat.IMAGE_FILENAME)
            );
        }
    }

    public static boolean hasExternalDeviceStorage()
    {
        // Only a fully mounted volume counts; a read-only or removed state returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalPicturesPath()
    {
        File publicPicturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return publicPicturesDir.getAbsolutePath();
    }

    public static String getExternalCachePath()
    {
        File[] externalCacheDirs = (ContextCompat.getExternalCacheDirs(MBApplication.getContext()));

        // The first entry is the primary external cache; when there is none, an empty string is
        // returned.
        if (externalCacheDirs.length > 0)
        {
            return externalCacheDirs[0].getAbsolutePath();
        }
        else
        {
            return "";
        }
    }

    public static String getInternalCachePath()
    {
        return MBApplication.getContext().getCacheDir().getAbsolutePath();
    }

    //-------------------------------------------------
    // Image Paths
    //-------------------------------------------------
    private enum FileStorageLocation
    {
        EXTERNAL_CACHE,
        EXTERNAL_PUBLIC
    }

    public static String getDraftPostImageStoragePath()
    {
        // The network id is prepended without a separator, so the same network always maps to the
        // same path. For id 42 the name is 42draft_post_image, giving .../42draft_post_image.jpg.
        return buildImagePath(
                FileStorageLocation.EXTERNAL_CACHE,
                Networks.current().getId() + "draft_post_image");
    }

    /**
     * Blank names fall back to tmp, so an empty name gives .../tmp.jpg. Either location drops to
     * the internal cache when external storage is not mounted; for example, EXTERNAL_PUBLIC with
     * no mounted storage yields <internal cache>/name.jpg.
     */
    public static String buildImagePath(FileStorageLocation fileLocation, String fileName)
    {
        if (StringUtils.isBlank(fileName))
        {
            fileName = "tmp";
        }

        switch (fileLocation)
        {
            case EXTERNAL_PUBLIC:
            {
                return String.format(
                    "%s/%s%s",
                    (hasExternalDeviceStorage() ? getExternalPicturesPath() : getInternalCachePath()),
                    fileName,
                    EXTENSION_JPG
                );
            }
            // Covers EXTERNAL_CACHE.
            default:
            {
                return String.format("%s/%s%s", (hasExternalDeviceStorage() ? getExternalCachePath() : getInternalCachePath()), fileName, EXTENSION_JPG);
            }
        }
    }
    //endregion

    //region Encoding
    public static String generateEncodedFileData(Bitmap bmp)
    {
        return generateEncodedFileData(bmp, false);
    }

    /**
     * PNG is used for bitmaps with alpha unless forceJPEG is set, otherwise JPEG. Quality 100
     * gives the best JPEG, and PNG, being lossless, ignores it. Base64.DEFAULT wraps lines, so the
     * result contains newlines.
     */
    public static String generateEncodedFileData(Bitmap bmp, boolean forceJPEG)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bmp.hasAlpha() && !forceJPEG)
        {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }
        else
        {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        String encoded = "";

        try
        {
            // Encoding can run out of memory; an empty string is returned in that case
            encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        catch (OutOfMemoryError error)
        {
            Timber.e("Out of memory while trying to encoded image");
        }

        return encoded;
    }
    //endregion
}
