package com.belrozo.videobox.view.sip.util;

public class Listener {
}
