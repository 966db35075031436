package com.belrozo.videobox.conference.ui.bottomsheet;

public class FragmentManager {
}
