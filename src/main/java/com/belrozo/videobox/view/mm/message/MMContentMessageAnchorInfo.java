package com.belrozo.videobox.view.mm.message;

public class MMContentMessageAnchorInfo {
    public void setmType(int a0) {
    }
}
