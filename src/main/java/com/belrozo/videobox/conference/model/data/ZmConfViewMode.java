/*
 * Plain enum of six view-mode constants, with no fields or methods.
 */
package com.belrozo.videobox.conference.model.data;

public enum ZmConfViewMode {
    CONF_VIEW, SILENT_VIEW, WAITING_JOIN_VIEW, CALL_CONNECTING_VIEW, VERIFYING_MEETING_VIEW, PRESENT_ROOM_LAYER;
}
