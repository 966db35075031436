/*
 * Handles local image files: turning a path into a content Uri, deleting files and writing bitmaps
 * to disk. Writes happen only while external storage is mounted, and the format follows the
 * bitmap's alpha channel: PNG with alpha, JPEG without.
 */
package com.syrino.android.features.media;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.syrino.android.contexts.MBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetWriter
{
    //region Public Methods
    @Nullable
    public static Uri createPhotoURI(String photoPath)
    {
        if (StringUtils.isBlank(photoPath))
        {
            Timber.w("file path is empty");
            return null;
        }

        Uri uri;
        try
        {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths. In that case the raw path is parsed into a Uri with no
            // scheme.
            uri = FileProvider.getUriForFile(
                MBApplication.getMainActivity(),
                "com.syrino.singularity.provider",
                new File(photoPath)
            );
        }
        catch (IllegalArgumentException e)
        {
            // Couldn't resolve the path, just create the Uri
            uri = Uri.parse(photoPath);
        }

        return uri;
    }

    /**
     * Blank paths are logged and ignored, and a missing file is not treated as an error.
     */
    public static void deleteFile(String filePath)
    {
        if (StringUtils.isBlank(filePath))
        {
            Timber.w("file path is empty");
            return;
        }

        File f = new File(filePath);
        if (f.exists())
        {
            f.delete();
        }
    }

    /**
     * Returns true only when compression reported success and the stream closed without an
     * exception. A blank path, unmounted external storage, or a null or recycled bitmap all return
     * false without touching disk.
     */
    public static boolean saveBmpToDeviceStorage(Bitmap bmp, String filePath)
    {
        if (StringUtils.isBlank(filePath))
        {
            Timber.w("file path is empty");
            return false;
        }

        boolean success = false;
        if (AssetUtil.hasExternalDeviceStorage() && bmp != null && !bmp.isRecycled())
        {
            File file = new File(filePath);
            if (file.exists())
            {
                file.delete();
            }
            FileOutputStream out = null;

            try
            {
                if (!file.exists())
                {
                    // Ensure parent directory exists.
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists())
                    {
                        dir.mkdir();
                    }
                }
                out = new FileOutputStream(file);
                boolean compressed;
                if (bmp.hasAlpha())
                {
                    compressed = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                else
                {
                    compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }

                out.flush();
                out.close();
                // success is set only after flush and close succeed, so an exception from either
                // leaves it false.
                success = compressed;
            }
            catch (IOException | IllegalStateException e)
            {
                // On an exception any partially written file stays on disk.
                Timber.e("Fail to save file \"%s\": %s", filePath, e.getMessage());
            }
            finally
            {
                // This also runs after the normal close, where closing a FileOutputStream again
                // has no effect. On the exception path it is the only close.
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException closeException)
                    {
                        Timber.e("Fail to close file \"%s\": %s", filePath, closeException.getMessage());
                    }
                }
            }
        }

        return success;
    }
    //endregion
}
