package com.belrozo.videobox.conference.ui.dialog;

public class OnRecyclerViewListener {
}
