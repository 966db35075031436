package com.belrozo.videobox.view.mm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Opens a shared chat file (e.g. a meeting recording) for viewing.
 */
public class MMContentFileViewerFragment {

    /**
     * Views the file at fileUrl with an app that handles it; without a url nothing opens. The
     * session, time and source arguments say where the file was shared.
     */
    public static void openFileViewer(@NonNull ZMActivity activity, @Nullable String fileId, @Nullable CharSequence fileName,
                                      @Nullable String fileUrl, long shareTime, @Nullable String sessionId, int source) {
        if (fileUrl == null || fileUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
        if (fileName != null) {
            intent.putExtra(Intent.EXTRA_TITLE, fileName.toString());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can show this file.
        }
    }
}
