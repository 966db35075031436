/*
 * Shows a dialog that carries a NamePassCode in its arguments and passes the name and passcode the
 * user enters to the hosting activity's ConfirmModel. show is how the arguments get filled, under
 * the "ZmNamePassCode" key.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.model.parceable.NamePassCode;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfirmModel;

import us.zoom.androidlib.app.ZMActivity;

public class NamePassCodeDialog extends NamePasscodeDialog {
    public static void show(@NonNull ZMActivity activity, @NonNull NamePassCode namePassCode) {
        NamePassCodeDialog dialog = new NamePassCodeDialog();
        Bundle args = new Bundle();
        args.putParcelable("ZmNamePassCode", namePassCode);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), NamePassCodeDialog.class.getName());
    }

    @Override
    public void onCredentialsEntered(@NonNull String passCode, @NonNull String name) {
        FragmentActivity activity = getActivity();
        // Only a ZMActivity can supply the view model, so input is dropped when the dialog is
        // detached (null activity) or hosted by another activity type.
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        // The callback receives (passCode, name) but submitNamePassCode takes (name, passCode), so
        // the order is swapped on purpose here.
        ConfirmModel model = (ConfirmModel) ConfViewModelProvider.getInstance().getViewModel((ZMActivity) activity, ConfirmModel.class.getName());
        if (model != null) {
            model.submitNamePassCode(name, passCode);
        }
    }
}
