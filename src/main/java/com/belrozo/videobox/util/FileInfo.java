package com.belrozo.videobox.util;

public class FileInfo {
    public java.lang.Object name;
}
