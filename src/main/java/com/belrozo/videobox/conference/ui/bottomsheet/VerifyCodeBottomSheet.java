/*
 * Bottom sheet fragment whose refreshCode has an empty body.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class VerifyCodeBottomSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public void refreshCode() {
    }
}
