package com.belrozo.videobox.view.sip.cbarge;

public class BottomSheetCallback {
}
