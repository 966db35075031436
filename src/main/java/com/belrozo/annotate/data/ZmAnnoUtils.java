/*
 * Static helpers for the annotation manager: notifyToSave discards any held snapshots and asks the
 * controller to export, and getNewWhiteboardFeedbackUrl returns a fixed feedback form address.
 */
package com.belrozo.annotate.data;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotationMgr;

public class ZmAnnoUtils {

    // 通知保存
    public static void notifyToSave() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnoSnapDataInfo annoSnapDataInfo = mgr.getAnnoSnapDataInfo();
        // Releasing first frees old bitmaps and resets the put count, so the export fills an empty
        // snapshot set.
        annoSnapDataInfo.release();
        AnnoUIControllerMgr annoUIControllerMgr = mgr.getAnnoUIControllerMgr();
        annoUIControllerMgr.onExport(1);
    }

    @NonNull
    public static String getNewWhiteboardFeedbackUrl() {
        return "https://forms.example/jfe/form/FEEDBACK_FORM_ID";
    }
}
