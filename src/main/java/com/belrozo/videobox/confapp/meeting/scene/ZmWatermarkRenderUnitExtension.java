package com.belrozo.videobox.confapp.meeting.scene;

public class ZmWatermarkRenderUnitExtension {
}
