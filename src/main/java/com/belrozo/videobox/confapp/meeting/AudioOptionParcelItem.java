package com.belrozo.videobox.confapp.meeting;

public class AudioOptionParcelItem {
}
