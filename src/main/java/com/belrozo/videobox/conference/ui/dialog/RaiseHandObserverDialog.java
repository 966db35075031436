/*
 * Extends ConnectAudioDialog with live-data observers tied to the fragment's view lifecycle. A
 * user command forwards to onUserCmd, an audio-type change calls refresh, and a silent-mode change
 * calls dismissIfNeeded. onCreateDialog registers all three before delegating to the parent, and
 * onDestroyView removes them through the shared LiveDataObserverGroup. showDialog is the entry
 * point and passes the user ID as a fragment argument.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.LiveDataObserverGroup;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.CmdMessage;

public class RaiseHandObserverDialog extends ConnectAudioDialog {
  @NonNull
  private LiveDataObserverGroup liveDataHelper = new LiveDataObserverGroup();

  /**
   * A null activity shows nothing; otherwise the user ID is stored under arg_user_id and the class
   * name is used as the fragment tag.
   */
  public static void showDialog(@Nullable ZMActivity zMActivity, long userId) {
    if (zMActivity != null) {
      Bundle bundle = new Bundle();
      bundle.putLong("arg_user_id", userId);
      RaiseHandObserverDialog raiseHandObserverDialog = new RaiseHandObserverDialog();
      raiseHandObserverDialog.setArguments(bundle);
      raiseHandObserverDialog.show(zMActivity.getSupportFragmentManager(), RaiseHandObserverDialog.class.getName());
    }
  }

  private void registerRaiseHandObserver() {
    final SparseArray arrayObj = new SparseArray();
    arrayObj.put(
        41, new Observer<CmdMessage>() {
          // Only non-null command messages reach onUserCmd; a null one is passed to
          // throwNullPointException with the command name instead.
          public void onChanged(CmdMessage cmdMessage) {
            if (cmdMessage != null) {
              RaiseHandObserverDialog.this.onUserCmd(cmdMessage);
            } else {
              ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
            }
          }
        }
    );
    this.liveDataHelper.observeUserCmds(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), arrayObj);
  }

  private void registerAudioTypeObserver() {
    final HashMap arrayMap = new HashMap();
    arrayMap.put(
        ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
          public void onChanged(Long l) {
            // The Long value is used only for the null check, so any non-null change triggers
            // refresh.
            if (l != null) {
              RaiseHandObserverDialog.this.refresh();
            } else {
              ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
            }
          }
        }
    );
    this.liveDataHelper.observeConfUICmds(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), arrayMap);
  }

  private void registerSilentModeObserver() {
    final HashMap arrayMap = new HashMap();
    arrayMap.put(
        ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
          // Unlike the other two observers, this one does not check the value, so even a null
          // change calls dismissIfNeeded.
          public void onChanged(Boolean bool) {
            RaiseHandObserverDialog.this.dismissIfNeeded();
          }
        }
    );
    this.liveDataHelper.observeConfLiveData(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), arrayMap);
  }

  @NonNull
  public Dialog onCreateDialog(Bundle bundle) {
    // All three groups are registered before super.onCreateDialog builds the dialog, each with the
    // view lifecycle owner obtained from ZmUIUtils.
    registerRaiseHandObserver();
    registerAudioTypeObserver();
    registerSilentModeObserver();
    return super.onCreateDialog(bundle);
  }

  public void onDestroyView() {
    // Pairs with the registrations in onCreateDialog and runs before the parent's own view
    // teardown.
    this.liveDataHelper.removeObservers();
    super.onDestroyView();
  }
}
