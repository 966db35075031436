package com.belrozo.annotate;

public class AnnoWbPageInfo {
    public int getPageStatus() {
        return 0;
    }
    public java.lang.String getPageId() {
        return "";
    }
}
