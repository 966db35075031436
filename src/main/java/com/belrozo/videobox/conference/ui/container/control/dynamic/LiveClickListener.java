package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class LiveClickListener {
}
