package com.belrozo.videobox.share.model;

public class ShareContentViewType {
    public static boolean WebView;
    public static com.belrozo.videobox.share.model.ShareContentViewType UnKnown;
    public static java.lang.Object Camera;
    public static com.belrozo.videobox.share.model.ShareContentViewType CameraPic;
    public static java.lang.Object WhiteBoard;
    public static final int IMAGE = 1;
    public static final int PDF = 2;
}
