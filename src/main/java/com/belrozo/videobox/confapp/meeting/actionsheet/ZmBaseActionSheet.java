package com.belrozo.videobox.confapp.meeting.actionsheet;

public class ZmBaseActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public java.lang.Object mMenuAdapter;
    public void initDataSet() {
    }
    public android.content.Context getContext() {
        return null;
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public boolean onActionClick(us.zoom.proguard.ActionMenuItem a0) {
        return false;
    }
    public int onGetlayout() {
        return 0;
    }
    public void onViewCreated(android.view.View a0, android.os.Bundle a1) {
    }
    public void onPause() {
    }
    public void onResume() {
    }
    public void setData(android.content.Context a0) {
    }
    public void setArguments(android.os.Bundle a0) {
    }
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        return false;
    }
}
