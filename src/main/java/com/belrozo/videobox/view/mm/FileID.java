package com.belrozo.videobox.view.mm;

public class FileID {
    public int fileIndex;
    public java.lang.Object fileWebID;
}
