/*
 * Static checks of the running Android version, whether a package is installed, and whether the
 * public downloads folder is usable.
 */
package com.syrino.android.presenters.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.syrino.android.contexts.MBApplication;

import java.io.File;

/**
 * Questions about the device: its Android version, installed apps, storage.
 */
public final class OsUtil
{
    private OsUtil() { }

    public static boolean isMarshmallowOrAbove()
    {
        // API 23 and later, the levels with runtime permissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrAbove()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrAbove()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAppInstalled(String packageName)
    {
        try
        {
            // Flag 0 asks for no extra package details; only whether the lookup succeeds matters.
            MBApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An unknown package name lands here instead of propagating.
            return false;
        }
    }

    /**
     * True when the public downloads folder exists or could be created.
     */
    public static boolean checkDownloadsDirectory()
    {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // An existing folder short-circuits mkdirs; a null directory or failed creation gives
        // false.
        return directory != null && (directory.isDirectory() || directory.mkdirs());
    }
}
