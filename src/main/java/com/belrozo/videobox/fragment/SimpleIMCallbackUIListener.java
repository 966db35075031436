package com.belrozo.videobox.fragment;

public class SimpleIMCallbackUIListener {
}
