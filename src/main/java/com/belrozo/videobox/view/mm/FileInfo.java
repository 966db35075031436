package com.belrozo.videobox.view.mm;

public class FileInfo {
    public java.lang.String name;
}
