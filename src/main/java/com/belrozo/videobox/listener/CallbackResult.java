package com.belrozo.videobox.listener;

public class CallbackResult {
    public static final int ERROR = 1;
    public static final int SUCCESS = 2;
}
