package com.belrozo.videobox.confapp.meeting.immersive.model;

public class CustomCanvas {
}
