/*
 * Shows a rename dialog for one participant and closes it when the conference reports a change of
 * rename permission. The participant is given either by numeric user id or by a jid string. Both
 * show methods store their target in the fragment arguments with a type marker. The rename
 * observer is registered while the dialog is being created and removed when its view is destroyed.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class ChangeScreenNameDialog extends BaseConfDialog {
    private static final String TAG = "ZmNewChangeScreenNameDialog";
    @NonNull
    private ConfLiveDataObserver liveDataObserver = new ConfLiveDataObserver();

    /**
     * Type 1 marks a target given by numeric id, and only this path stores the waiting-room flag.
     * A null fragment manager shows nothing.
     */
    public static void showForUserId(@Nullable FragmentManager fragmentManager, long userId, @Nullable String screenName, boolean isUserInWaitingRoom) {
        if (fragmentManager == null) {
            return;
        }
        ChangeScreenNameDialog dialog = new ChangeScreenNameDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putInt("type", 1);
        args.putString("userName", screenName);
        args.putBoolean("isUserInWaitingRoom", isUserInWaitingRoom);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        observeRenameStatus();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are tied to the view lifecycle owner and are also dropped here explicitly,
        // before the superclass tears the view down.
        liveDataObserver.removeObservers();
        super.onDestroyView();
    }

    /**
     * Type 2 marks a target given by jid. No waiting-room flag is stored, so readers of the
     * arguments get the Bundle default of false for it.
     */
    public static void showForUserJid(@Nullable FragmentManager fragmentManager, String gJId, @Nullable String screenName) {
        if (fragmentManager == null) {
            return;
        }
        ChangeScreenNameDialog dialog = new ChangeScreenNameDialog();
        Bundle args = new Bundle();
        args.putString("userJid", gJId);
        args.putInt("type", 2);
        args.putString("userName", screenName);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    private void observeRenameStatus() {
        SparseArray<Observer> events = new SparseArray<>();
        final Observer<Boolean> renameStatusObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRenamePermissionAllowed) {
                // Any non-null value, true or false, closes the dialog; a null value is reported
                // and leaves it open.
                if (isRenamePermissionAllowed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_PARTICIPANT_RENAME_STATUS_CHANGED");
                    return;
                }
                dismiss();
            }
        };
        // conf command for a change of the participant rename permission
        events.put(158, renameStatusObserver);

        liveDataObserver.observeConfCmds(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), events);
    }
}
