/*
 * Three live-data keys, one for each request or update kind listed below.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

public enum BOLiveDataType {
    PENDING_BOSTART_REQUEST, BO_STOP_REQUEST, BO_ROOM_TITLE_UPDATE;
}
