package com.belrozo.videobox;

import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;

/**
 * The phone conference screen; a tap on the meeting shows or hides its bars.
 */
public class ConfActivityNormal extends ZmFoldableConfActivity {
    public void switchToolbar() {
        showToolbar(!isToolbarShowing(), true);
    }
}
