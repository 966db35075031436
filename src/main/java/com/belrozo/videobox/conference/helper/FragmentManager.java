package com.belrozo.videobox.conference.helper;

public class FragmentManager {
}
