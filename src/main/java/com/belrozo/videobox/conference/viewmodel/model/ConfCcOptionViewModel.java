/*
 * Meeting toolbar and caption-option model built on the base model's live-data lookup. Its one
 * live action, toggleToolbar, posts to the conference live data for SWITCH_TOOLBAR; the archive
 * tip and the theme, size and margin numbers are plain fields. The layout, margin, theme, toast
 * and position getters return this model itself, so callers read those numbers through its own
 * getters. Most other hooks are empty or answer false or null.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfCcOptionViewModel extends ConfBaseModel {
    public ConfCcOptionViewModel(com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    // A tap on the meeting: the screen's SWITCH_TOOLBAR observer shows or hides the bars.
    public void toggleToolbar() {
        // Null when the model has no view model; the check below then makes the tap a no-op.
        us.zoom.core.lifecycle.ZmMutableLiveData<Boolean> switchToolbar = getConfLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType.SWITCH_TOOLBAR);
        if (switchToolbar != null) {
            // The value is always true, so it carries no direction; whether bars show or hide is
            // left to the observer.
            switchToolbar.setValue(true);
        }
    }
    /**
     * Returns this, not a copy, so what callers read follows later field changes.
     */
    public ConfCcOptionViewModel getLayoutState() {
        return this;
    }
    public ConfCcOptionViewModel getMarginInfo() {
        return this;
    }
    public ConfCcOptionViewModel getThemeInfo() {
        return this;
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
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.ToolbarSizeInfo sizeInfo = new us.zoom.proguard.ToolbarSizeInfo();
    /**
     * Same instance on every call; changes made through it stay on this model.
     */
    public us.zoom.proguard.ToolbarSizeInfo getSizeInfo() {
        return sizeInfo;
    }
    /**
     * Always null; callers must check before use.
     */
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
    // The recording (archive) notice shown in the status bar, null when none.
    private java.lang.String archiveTip;
    public void setArchiveTip(java.lang.String a0) {
        archiveTip = a0;
    }
    /**
     * Converts to String when set, and null clears the tip; a String argument picks the String
     * overload instead, with the same result.
     */
    public void setArchiveTip(CharSequence a0) {
        archiveTip = a0 == null ? null : a0.toString();
    }
    public java.lang.String getArchiveTip() {
        return archiveTip;
    }
    public ConfCcOptionViewModel getLayoutInfo() {
        return this;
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
    public ConfCcOptionViewModel getToastInfo() {
        return this;
    }
    public ConfCcOptionViewModel getToastPosition() {
        return this;
    }
    public void onShareStarted() {
    }
    public void showDialog(java.lang.Object a0) {
    }
    public void showDialogWithInfo(us.zoom.proguard.DialogFragmentInfo a0) {
    }
    public void showAlertDialog(us.zoom.proguard.AlertDialogInfo a0) {
    }

    // The toolbar's theme and sizes and the toast position; the getters above hand out this model for them.
    public int themeType;
    public int topBarHeight;
    public int toolbarHeight;
    public int toastYOffset;

    /**
     * Each getter returns its field unchanged; all are 0 until assigned.
     */
    public int getThemeType() {
        return themeType;
    }
    public int getTopBarHeight() {
        return topBarHeight;
    }
    public int getToolbarHeight() {
        return toolbarHeight;
    }
    public int getYOffset() {
        return toastYOffset;
    }

    // The panel heights and the content margins, read through getLayoutState() and getMarginInfo().
    public int topPanelHeight;
    public int marginTop;
    public int marginBottom;

    public int getTopPanelHeight() {
        return topPanelHeight;
    }
    /**
     * getTop and getBottom are the margins, not panel heights.
     */
    public int getTop() {
        return marginTop;
    }
    public int getBottom() {
        return marginBottom;
    }
}
