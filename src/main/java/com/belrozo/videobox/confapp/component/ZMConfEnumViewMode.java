package com.belrozo.videobox.confapp.component;

// The view modes of the meeting screen as its inner messages carry them.
public enum ZMConfEnumViewMode {
    NORMAL_VIEW, SILENT_VIEW
}
