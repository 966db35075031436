package com.belrozo.videobox.dialog;

public class ZmStringUt {
}
