/*
 * Shows a non-cancellable error dialog when opening a cloud whiteboard fails. The document id, a
 * status code and whether the local user started the share travel as fragment arguments. On
 * creation it logs these with ShareStateHelper's last error and puts that error code into the
 * message. Retry picks its action by status: 2 opens with an empty id, 4 reopens the stored id,
 * and 6 restarts the share or reports denial. For 2 and 4 it falls back to a conference dialog
 * when canRetryOpen is false. A Cancel button appears only for shares the user started and marks
 * the share as cancelled.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.conf.ConfDialogHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardFailDialog extends ZMDialogFragment {

    /**
     * These argument keys are written by showDialog and read back in onCreateDialog.
     */
    private static final String KEY_DOC_ID = "KEY_DOC_ID";
    private static final String KEY_DOC_STATUS = "KEY_DOC_STATUS";
    private static final String KEY_SHARE_BY_MYSELF = "KEY_SHARE_BY_MYSELF";
    public static final String TAG_NAME = ZmOpenWhiteboardFailDialog.class.getName();

    public static void dismissDialog(@NonNull FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (f instanceof ZmOpenWhiteboardFailDialog) {
            ((ZmOpenWhiteboardFailDialog) f).dismiss();
        }
    }

    public static void showDialog(@NonNull FragmentActivity activity, String docId, int status, boolean isShareByMyself) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Skips creation when shouldShow refuses the tag, so repeated failures do not stack
        // dialogs.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            Bundle args = new Bundle();
            args.putString(KEY_DOC_ID, docId);
            args.putInt(KEY_DOC_STATUS, status);
            args.putBoolean(KEY_SHARE_BY_MYSELF, isShareByMyself);
            ZmOpenWhiteboardFailDialog dialog = new ZmOpenWhiteboardFailDialog();
            // Arguments survive fragment recreation, which is why onCreateDialog reads state from
            // them and not from fields.
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG_NAME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle bundle = getArguments();
        // With no activity or no arguments there is nothing to build, so an empty dialog is
        // returned.
        if (activity == null || bundle == null) {
            return createEmptyDialog();
        }
        String docId = bundle.getString(KEY_DOC_ID);
        // getInt returns 0 when the key is absent, and 0 matches none of the retry branches, so
        // Retry would do nothing.
        int status = bundle.getInt(KEY_DOC_STATUS);
        boolean shareByMyself = bundle.getBoolean(KEY_SHARE_BY_MYSELF);
        // The error is read when the dialog is built, so the code shown belongs to that moment,
        // not to the time Retry is tapped.
        int lastError = ShareStateHelper.getLastError();
        ZMLog.i("ZMDialogFragment", "open docId=%s,status=%s,lastError=%d", docId, status, lastError);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        builder.setTitle(R.string.zm_dashboard_connection_error_title_296308)
                .setMessage(activity.getString(R.string.zm_dashboard_connection_error_content_single_code_296308, String.valueOf(lastError)))
                .setCancelable(false)
                .setNeutralButton(R.string.zm_btn_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CloudDocumentStatusMgr statusMgr = CloudDocumentStatusMgr.getInstance();
                        // Privilege and the scroll flag come from the shared status manager at tap
                        // time, not from the arguments.
                        int privilege = statusMgr.getViewMode();
                        boolean scrollEnable = statusMgr.getDocSharing();
                        ZMLog.i("ZMDialogFragment", "retry, docId=%s, privilege=%d, status = %d", docId, privilege, status);
                        // Status 2 passes an empty id instead of docId, while status 4 below
                        // reopens docId itself.
                        if (status == 2) {
                            if (ShareStateHelper.canRetryOpen()) {
                                ShareStateHelper.openDocument("", privilege, scrollEnable);
                            } else {
                                // The fallback dialog needs a ZMActivity, so for any other
                                // activity the tap does nothing more.
                                if (activity instanceof ZMActivity) {
                                    ConfDialogHelper.showConfDialog((ZMActivity) activity);
                                }
                            }
                        } else if (status == 4) {
                            if (ShareStateHelper.canRetryOpen()) {
                                ShareStateHelper.reopenDocument(docId, privilege, scrollEnable);
                            } else {
                                if (activity instanceof ZMActivity) {
                                    ConfDialogHelper.showConfDialog((ZMActivity) activity);
                                }
                            }
                        } else if (status == 6) {
                            // Status 6 does not consult canRetryOpen, and with no cloud document
                            // manager the tap does nothing.
                            CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getCurrentConfInst().getCloudDocumentMgr();
                            if (cloudDocumentMgr != null) {
                                // Only the user who started the share restarts it with the same
                                // docId; anyone else is reported as denied.
                                if (shareByMyself) {
                                    cloudDocumentMgr.startShareCloudWhiteboard(docId, privilege, scrollEnable);
                                } else {
                                    ShareStateHelper.onShareCloudWhiteboardDenied();
                                }
                            }
                        }
                    }
                });
        // Viewers get only the Retry button, with no cancel action.
        if (shareByMyself) {
            builder.setPositiveButton(us.zoom.androidlib.R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This only records the cancellation flag in ShareStateHelper.
                    ShareStateHelper.setShareCancelled(true);
                }
            });
        }

        Dialog dlg = builder.create();
        // A null builder result is reported through the exception dump utility and replaced by an
        // empty dialog, so onCreateDialog never returns null.
        if (dlg != null) {
            dlg.setCanceledOnTouchOutside(false);
            return dlg;
        } else {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("create dialog type error"));
            return createEmptyDialog();
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, including one from dismissDialog, goes through finishFragment(false).
        finishFragment(false);
    }
}
