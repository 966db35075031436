/*
 * Base dialog that, on creation, subscribes to conference LiveData streams tied to the fragment's
 * view lifecycle and passes them to UserAttentionDialog hooks. User UI events of type 1 go to
 * dismissForUserIds. Four user command ids go to handleAttentionStatus with the command's type and
 * data. All subscriptions share one ConfLiveDataObserver, which clears them in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.CmdMessage;

public abstract class ConfLiveDataDialog extends UserAttentionDialog {

    /**
     * A single holder for both subscription groups, so one clearObservers call removes all of
     * them.
     */
    @NonNull
    private ConfLiveDataObserver liveDataObserver = new ConfLiveDataObserver();

    private void observeUserUiEvents() {
        HashMap<ZmConfLiveDataType, Observer> liveDataTypeObserverHashMap = new HashMap<>();
        liveDataTypeObserverHashMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ConfViewState>() {
            @Override
            public void onChanged(ConfViewState confViewState) {
                // A null state is reported through ZmExceptionDumpUtils and the event is then
                // ignored.
                if (confViewState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }
                int eventType = confViewState.getEventType();
                int userId = confViewState.getUserId();
                List<Long> userIds = confViewState.getUserIds();

                // Only event type 1 is acted on; both the single id and the id list are passed so
                // the subclass can match either.
                if (eventType == 1) {
                    dismissForUserIds(userId, userIds);
                }
            }
        });

        // Bound to the fragment's view lifecycle owner, so delivery follows the dialog's view
        // rather than the whole fragment.
        liveDataObserver.observeConfLiveData(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataTypeObserverHashMap);
    }

    private void observeHostEvents() {
        // keys are user command ids
        SparseArray<Observer> hostObserversMap = new SparseArray<>();
        // All four entries act the same way: a null message is reported with its own label and
        // dropped, and otherwise the command's type and data go to handleAttentionStatus.
        hostObserversMap.put(1, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                handleAttentionStatus(cmdMessage.getCommandType(), cmdMessage.getCommandData());
            }
        });

        hostObserversMap.put(50, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                handleAttentionStatus(cmdMessage.getCommandType(), cmdMessage.getCommandData());
            }
        });

        hostObserversMap.put(51, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                handleAttentionStatus(cmdMessage.getCommandType(), cmdMessage.getCommandData());
            }
        });

        hostObserversMap.put(27, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_BO_MODERATOR_CHANGED");
                    return;
                }
                handleAttentionStatus(cmdMessage.getCommandType(), cmdMessage.getCommandData());
            }
        });

        liveDataObserver.observeUserCmds(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), hostObserversMap);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Subscriptions are made before the superclass builds the dialog, each time a dialog is
        // created.
        observeHostEvents();
        observeUserUiEvents();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are cleared before the superclass tears down the view, so no callback arrives
        // during teardown.
        liveDataObserver.clearObservers();
        super.onDestroyView();
    }
}
