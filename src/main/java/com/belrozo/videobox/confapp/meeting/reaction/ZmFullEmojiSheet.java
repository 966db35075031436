/*
 * Bottom sheet listing emoji reactions from every category. show adds it under a fixed tag only
 * when shouldShow allows, and hideMoreActionSheet dismisses the more-actions sheet when hosted in
 * ConfActivity.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfBottomSheetFragment;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;

//Show more Emoji reactions from all categories
public class ZmFullEmojiSheet extends ConfBottomSheetFragment {

    public static void show(@Nullable FragmentManager fragmentManager) {
        String tag = "ZmBaseFullEmojiSheet";
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, tag, null)) {
            // showNow commits synchronously, so the sheet is registered under the tag right after
            // this call.
            new ZmFullEmojiSheet().showNow(fragmentManager, tag);
        }
    }

    @Override
    public void hideMoreActionSheet() {
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }
}
