/*
 * Names three scene live-data keys: changed, changing, and UI-position info changed.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

public enum ZmSceneLiveDataType {
    ON_SCENE_CHANGED, ON_SCENE_CHANGING, SCENE_UIPOS_INFO_CHANGED;
}
