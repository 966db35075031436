package us.zoom.androidlib.widget;

public class ZMBaseBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public ZMBaseBottomSheetDialog(android.content.Context a0) {
        super(a0);
    }
}
