package com.belrozo.videobox.util;

public class Contact {
    public java.lang.Object displayName;
}
