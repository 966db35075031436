package com.belrozo.videobox.confapp.component;

public class ZMConfEnumViewMode {
    public static final int SILENT_VIEW = 1;
}
