package com.belrozo.videobox.conference.viewmodel.model;

public class ConfCcOptionViewModel extends androidx.lifecycle.ViewModel {
    public void toggleToolbar() {
    }
    public java.lang.Object getLayoutState() {
        return null;
    }
    public java.lang.Object getMarginInfo() {
        return null;
    }
    public java.lang.Object getThemeInfo() {
        return null;
    }
    public void setCcEnabled(boolean a0) {
    }
    public boolean isCcCshown() {
        return false;
    }
    public void showCcOption() {
    }
    public void resetCcOption() {
    }
    public us.zoom.proguard.ToolbarSizeInfo getSizeInfo() {
        return null;
    }
    public com.belrozo.videobox.confapp.meeting.ConfParams getConfParams() {
        return null;
    }
    public boolean isKeepVisible() {
        return false;
    }
    public boolean requestToolbarVisible(boolean a0) {
        return false;
    }
    public void setToolbarVisible(boolean a0) {
    }
    public void setTitleBarVisible(boolean a0) {
    }
    public void setLayoutMode(int a0) {
    }
    public void toggleExpand() {
    }
    public void resetToolbarState(boolean a0) {
    }
    public void setArchiveTip(java.lang.String a0) {
    }
    public void setArchiveTip(CharSequence a0) {
    }
    public java.lang.Object getArchiveTip() {
        return null;
    }
    public java.lang.Object getLayoutInfo() {
        return null;
    }
    public boolean isInPipMode() {
        return false;
    }
    public void showInterpreterTip() {
    }
    public void setInterpreterTipShowing(boolean a0) {
    }
    public void setDynamicPanelHeight(int a0) {
    }
    public boolean isShowCc() {
        return false;
    }
    public java.lang.Object getToastInfo() {
        return null;
    }
    public java.lang.Object getToastPosition() {
        return null;
    }
    public void onShareStarted() {
    }
    public void showDialog(java.lang.Object a0) {
    }
    public void showDialogWithInfo(us.zoom.proguard.DialogFragmentInfo a0) {
    }
    public void showAlertDialog(us.zoom.proguard.AlertDialogInfo a0) {
    }
}
