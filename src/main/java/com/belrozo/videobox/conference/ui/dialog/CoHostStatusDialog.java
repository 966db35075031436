/*
 * Shows the live-stream style list dialog from ZmBaseLiveStreamDialog and keeps it current while
 * co-host and host roles change. showDialog shows the dialog only when the activity is active,
 * shouldShow allows it and the list is not empty. onCreateDialog registers observers for three
 * user commands before the base dialog is built, and each observer refreshes the list.
 * onDestroyView removes those observers, so a refresh only reaches a dialog whose view still
 * exists.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.CmdMessage;

public class CoHostStatusDialog extends ZmBaseLiveStreamDialog  {
    
    @NonNull
    public ConfLiveDataObserver cmdLiveData = new ConfLiveDataObserver();

    public CoHostStatusDialog() {
        setCancelable(true);
    }
    
    @Nullable
    public static CoHostStatusDialog showDialog(@Nullable ZMActivity activity) {
        // A missing or inactive activity yields null and nothing is shown.
        if (activity == null || !activity.isActive() ) return null;
        if (ZMDialogFragment.shouldShow(activity.getSupportFragmentManager(), CoHostStatusDialog.class.getName(), null)) {
            CoHostStatusDialog dialog = new CoHostStatusDialog();
            // The list is read before showing, so a dialog with no items is never displayed and
            // the caller gets null.
            if (!ZmCollectionsUtils.isCollectionEmpty(dialog.getListItems())) {
                dialog.show(activity.getSupportFragmentManager(), CoHostStatusDialog.class.getName());
                return dialog;
            }
        }
        return null;
    }

    private void registerCmdObservers() {
        SparseArray<Observer> observerArray = new SparseArray<>();

        // Key 50 is the co-host assignment command also sent by AssignCoHostDialog. All three
        // observers refresh the list in the same way.
        observerArray.put(50, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    // A null message is reported through the exception dump helper and the refresh
                    // is skipped.
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                // 授权变更相关回调, 需要刷新列表状态
                CoHostStatusDialog.this.refreshList();
            }
        });
        observerArray.put(51, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                // 授权变更相关回调，需要刷新列表状态
                CoHostStatusDialog.this.refreshList();
            }
        });
        observerArray.put(1, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                // host变更相关回调，需要刷新列表状态
                CoHostStatusDialog.this.refreshList();
            }
        });
        // The observers are tied to the fragment's view lifecycle owner, so delivery follows that
        // lifecycle.
        cmdLiveData.addUserCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerArray);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        registerCmdObservers();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before the base class tears down the view, so no refresh runs
        // against a destroyed view.
        cmdLiveData.removeObservers();
        super.onDestroyView();
    }
}
