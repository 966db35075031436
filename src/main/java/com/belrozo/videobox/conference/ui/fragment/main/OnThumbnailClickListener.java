package com.belrozo.videobox.conference.ui.fragment.main;

public class OnThumbnailClickListener {
}
