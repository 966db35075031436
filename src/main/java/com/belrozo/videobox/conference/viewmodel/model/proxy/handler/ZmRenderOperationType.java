/*
 * Names five render operation kinds; the constants carry no values or behavior of their own.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

public enum ZmRenderOperationType {
    SET_SHOW_ZOOM_LOGO,
    SET_SHOW_LABEL_EXTENSION,
    SET_EMOJI_BOTTOM_MARGIN,
    SET_NAME_TAG_BOTTOM_MARGIN,
    UPDATE_NAME_TAG_BOTTOM_MARGIN
}
