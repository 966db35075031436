/*
 * Share permission alert whose alert type and audio flag are passed in through arguments and whose
 * permission action depends on that type. handlePermissionAction routes by the inherited alertType
 * and, for type 3, by actionType to share settings, a path share, a screen share or a web view
 * share on the share pip view model; types 1, 2, 4 and 7 stop presenting to a room. One fragment
 * tag names the instance for showIfNeeded, dismissByType and dismissDialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.bottomsheet.BottomSheetHelperL;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import app.drawing.ParameterChecker;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ShareActionHelper;

public class SharePermissionAlertDialog extends BaseShareDialogFragment {
    private static final String TAG = "ZmNewSharePermissionAlertDialog";

    @NonNull
    public static SharePermissionAlertDialog newInstance(int alertType,
            boolean viewAudio) {
        ZMLog.i(TAG,
                ParameterChecker.format("SharePermissionAlertDialog shareAlertType = ", alertType));
        SharePermissionAlertDialog fragment = new SharePermissionAlertDialog();

        Bundle args = new Bundle();
        // Both values are stored under literal string keys in the argument bundle.
        args.putInt("share_alert_msg",
                alertType);
        args.putBoolean("share_alert_view_audio",
                viewAudio);
        fragment.setArguments(args);
        return fragment;
    }

    public void showIfNeeded(FragmentManager fragmentManager) {
        // Shows at once under the shared tag, only when shouldShow allows it.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            this.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public void handlePermissionAction() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (alertType == 3) {
            // The model is looked up under the share pip model's own name; a null result skips
            // every branch below.
            ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ShareConfPipModel.class.getName());
            // Action 0 opens share settings, 1 and 2 share by path, 3 starts a web view share and
            // 4 starts a screen share; any other value does nothing.
            switch (actionType) {
                case 0:
                    ShareActionHelper.openShareSettings(activity);
                    break;
                case 1:
                case 2:
                    // A path share needs both the model and a non-empty path; otherwise the action
                    // is dropped.
                    if(shareConfPipModel != null && !ZmStringUtils.isEmptyOrNull(path)) {
                        shareConfPipModel.notifyShareByPathExtension(path, false);
                    }
                    break;
                case 4:
                    if(shareConfPipModel != null && intent != null) {
                        shareConfPipModel.startShareScreen(intent);
                    }
                    break;
                case 3:
                    if(shareConfPipModel != null && !ZmStringUtils.isEmptyOrNull(path)) {
                        shareConfPipModel.startWebviewShare(path);
                    }
                    break;
            }
        } else if (this.alertType == 2
                || this.alertType == 1
                || this.alertType == 4
                || this.alertType == 7) {
            // Stopping is requested only while a room presentation is running.
            if (MeetingUtil.isPresentingToRoom()) {
                PTAppDelegation.getInstance().stopPresentToRoom(false);
            }
        } else if (alertType == 5) {
            ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ShareConfPipModel.class.getName());
            if (shareConfPipModel != null && !ZmStringUtils.isEmptyOrNull(path)) {
                shareConfPipModel.notifyShareByPathExtension(path, false);
            }
        }
    }

    public static boolean dismissByType(@Nullable FragmentManager fragmentManager, int type) {
        ZMLog.i(TAG, ParameterChecker.format("SharePermissionAlertDialog type = ", type));
        if (fragmentManager == null) {
            return false;
        }
        try {
            // Any failure here, including a fragment of another class under this tag, is swallowed
            // and reported as false.
            SharePermissionAlertDialog zmDialogFragment = (SharePermissionAlertDialog) fragmentManager.findFragmentByTag(
                    SharePermissionAlertDialog.TAG);
            if (zmDialogFragment != null) {
                ZMLog.i(TAG,
                        "SharePermissionAlertDialog zmDialogFragment.alertType = " + zmDialogFragment.alertType);
                // A dialog showing another type stays open; with type 3 showing, dismissByType(fm,
                // 5) returns false.
                if (zmDialogFragment.alertType != type) {
                    return false;
                }
                zmDialogFragment.dismiss();
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public static boolean dismissDialog(@Nullable FragmentManager fragmentManager) {
        return ZMDialogFragment.dismiss(fragmentManager, TAG);
    }

    @Override
    public void dismissBottomSheet() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Closes the BottomSheetHelperL sheet through the activity's support fragment manager.
        BottomSheetHelperL.dismiss(activity.getSupportFragmentManager());
    }
}
