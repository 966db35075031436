package com.belrozo.videobox.conference.ui.tip;

public class FragmentManager {
}
