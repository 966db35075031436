/*
 * Relays the five immersive-mode UI commands (crop changed, enable, disable, update,
 * update-reload) to observers by posting true on the UI-command LiveData of the same type. The
 * posted value carries no information, since observers react to the event itself, and the
 * command's data argument is never read. Commands the base class claims never reach this code, and
 * unknown types return false.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.UICommand;

public class ImmersivePipModel extends ConfBaseModel {
    public ImmersivePipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public @NonNull
    String getTag() {
        return "ZmImmersivePipModel";
    }

    /**
     * Each matched type returns true even when the owner has no LiveData for it. A missing channel
     * therefore drops the event while the command still counts as handled, and no other model sees
     * it.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand, @Nullable T data) {
        if (super.handleUICommand(uiCommand, data)) {
            return true;
        }

        ZmConfUICmdType type = uiCommand.getMessage().getType();

        // Logged at info level for every command the base class passes on, including types this
        // model then ignores.
        ZMLog.i(getTag(), "handleUICommand, type=%s", type.name());
        if (type == ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_ENABLE) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_DISABLE) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(true);
            }
            return true;
        }

        return false;
    }
}
