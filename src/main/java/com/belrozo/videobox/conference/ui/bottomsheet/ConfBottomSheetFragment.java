package com.belrozo.videobox.conference.ui.bottomsheet;

public class ConfBottomSheetFragment extends us.zoom.androidlib.app.ZMFragment {
    public java.lang.Object showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        return null;
    }
    public void hideMoreActionSheet() {
    }
}
