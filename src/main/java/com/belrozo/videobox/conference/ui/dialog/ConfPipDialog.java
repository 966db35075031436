/*
 * Unmute confirmation dialog used in picture-in-picture. It is shown and found under its class
 * name as the fragment tag. On confirmation it asks the activity's AudioConfPipModel to check
 * permissions and unmute.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;

import us.zoom.androidlib.app.ZMActivity;

public class ConfPipDialog extends SpotlightUnmuteDialog {

    /**
     * No duplicate check is made, so each call adds a new dialog under the same tag.
     */
    public static void show(ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        new ConfPipDialog().show(fragmentManager, ConfPipDialog.class.getName());
    }

    @Nullable
    private static ConfPipDialog findDialog(FragmentManager fragmentManager) {
        // Returns the first fragment registered under the class-name tag, or null when none is
        // showing.
        return (ConfPipDialog) fragmentManager.findFragmentByTag(ConfPipDialog.class.getName());
    }

    @Override
    public void onUnmuteConfirmed() {
        FragmentActivity activity = getActivity();
        // The view model is looked up under the AudioConfPipModel name and cast to AudioConfPipModel.
        // The unmute step is skipped when none is registered.
        AudioConfPipModel pipVm = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, AudioConfPipModel.class.getName());
        if (pipVm != null) {
            pipVm.checkPermissionAndUnmuteByRequest();
        }
    }

    /**
     * Safe to call when no dialog is showing; it then does nothing.
     */
    public static void dismissDialog(FragmentManager fragmentManager) {
        ConfPipDialog confPipDialog = findDialog(fragmentManager);
        if (confPipDialog != null) {
            confPipDialog.dismiss();
        }
    }

}
