package com.belrozo.videobox.conference.viewmodel.livedata;

public class ZmAnnotationLiveDataType {
    public static final int SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW = 1;
    public static final int SHAREVIEW_ONANNOTATESHUTDOWN = 2;
    public static final int CLOSE_ANNOTATION_VIEW = 3;
    public static final int SHAREVIEW_ANNOTATIONENABLE = 4;
    public static final int SHAREVIEW_ONANNOTATESTARTEDUP = 5;
}
