/*
 * Annotation module service, registered under a route, that reports its module name and reacts to
 * permission results. Its init and message hooks are empty, so a granted storage permission is the
 * only event that triggers work.
 */
package com.belrozo.annotate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.ZmBridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.annoter.IZmAnnoterService;

@ZmRoute(group = "annoter", name = "IZmAnnoterService", path = "/whiteboard/AnnoterService")
public class ZmAnnoterServiceImpl implements IZmAnnoterService {
    @NonNull
    private static final String TAG = "ZmAnnoterServiceImpl";

    @Override
    public void init(@NonNull Context context) {

    }

    @NonNull
    @Override
    public String getModuleName() {
        // Uses the annoter module enum's string form as the name.
        return ZmModules.MODULE_ANNOTER.toString();
    }

    @Override
    public void handleRequestPermission(int requestCode, String permission, int grantResult) {
        ZMLog.d(TAG, "handleRequestPermission() called with: " +
                "requestCode = [" + requestCode + "], permission = [" + permission + "], grantResult = [" +
                grantResult + "]");

        // Saving runs only when all three match: request code 1031, write-external-storage
        // permission, and a granted result. Any other code, permission or a denial is logged and
        // then ignored.
        if (requestCode == 1031
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && grantResult == PackageManager.PERMISSION_GRANTED) {
            ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
        }
    }

    @Override
    public <T> void onMessageReceived(@NonNull ZmBridgeMessage<T> msg) {

    }
}
