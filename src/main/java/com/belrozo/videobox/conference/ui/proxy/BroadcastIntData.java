package com.belrozo.videobox.conference.ui.proxy;

public class BroadcastIntData {
}
