package com.belrozo.videobox.conference.ui.bottomsheet;

// Base of the meeting's bottom sheets: a fragment added under a tag and removed when hidden.
public class ConfBottomSheetFragment extends us.zoom.androidlib.app.ZMFragment {
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        a0.beginTransaction().add(this, a1).commitNowAllowingStateLoss();
    }
    public void hideMoreActionSheet() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
