package com.belrozo.videobox.util;

public class CardInfo {
    public java.lang.Object summary;
}
