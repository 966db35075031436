package com.belrozo.videobox.util;

public class Params {
    public void setName(java.lang.String a0, java.lang.String a1) {
    }
    public void setResource(int a0, java.lang.Object a1) {
    }
    public void setUrl(java.lang.String a0) {
    }
}
