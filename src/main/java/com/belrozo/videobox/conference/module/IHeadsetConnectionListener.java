package com.belrozo.videobox.conference.module;

public class IHeadsetConnectionListener {
}
