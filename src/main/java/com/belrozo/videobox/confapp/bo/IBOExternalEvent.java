/*
 * Receives user status changes that ZmBOServiceImpl forwards from meeting-module messages.
 */
package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;

import us.zoom.module.data.model.ZmUserStatusInfo;

public interface IBOExternalEvent {
    void onUserStatusChanged(@NonNull ZmUserStatusInfo zmUserStatusInfo);
}
