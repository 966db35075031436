package com.belrozo.videobox.view.video;

public class NormalVideoScene {
}
