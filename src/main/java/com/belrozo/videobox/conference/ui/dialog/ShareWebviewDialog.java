/*
 * Specializes InputUrlDialog for web-view sharing. A confirmed URL is handed to
 * ShareConfPipModel.startWebviewShare, and cancelling the input stops the share through the same
 * model, looked up from the hosting activity. The static show and dismissDialog both use TAG, the
 * class name, as the fragment tag, so they address the same instance.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ShareWebviewDialog extends InputUrlDialog {
    public static final String TAG = ShareWebviewDialog.class.getName();

    @Override
    public void onInputCancelled() {
        // Cancelling the URL entry stops the share itself, not only the dialog.
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareConfPipModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.stopShare();
        } else {
            // The view model is looked up by the ShareConfPipModel name; a null result is
            // reported rather than ignored.
            ZmExceptionDumpUtils.throwNullPointException("stopShare");
        }
    }

    @Override
    public void onUrlConfirmed(@NonNull String str) {
        // The URL is passed on unchanged; a missing model is reported under the name
        // startShareWebview.
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareConfPipModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.startWebviewShare(str);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("startShareWebview");
        }
    }

    public ShareWebviewDialog() {
        // With cancelable set, back presses and outside taps can close the dialog.
        setCancelable(true);
    }

    /**
     * Returns false for a null manager without touching anything; otherwise returns what
     * ZMDialogFragment.dismiss reports for TAG.
     */
    public static boolean dismissDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        return ZMDialogFragment.dismiss(fragmentManager, TAG);
    }

    public static void show(FragmentManager fragmentManager) {
        String str = TAG;
        // Uses show rather than showNow, so the fragment is added when the transaction runs later,
        // not before this method returns.
        if (ZMDialogFragment.shouldShow(fragmentManager, str, null)) {
            new ShareWebviewDialog().show(fragmentManager, str);
        }
    }
}
