/*
 * Base for the meeting screen's models: it holds the screen's view model and hands out that view
 * model's live data by key. Every typed getter goes through one private lookup, so enum types,
 * status and command numbers, and user commands all share the view model's live-data provider.
 * User commands alone go under a prefixed string key, so their numbers can't meet status or
 * command numbers. With no view model every getter returns null, and the event and action hooks
 * are empty defaults answering false or empty strings for subclasses to override.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfBaseModel {
    /**
     * Public and mutable; it is read on every live-data lookup, so replacing it changes which
     * provider answers.
     */
    public com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel confViewModel;
    /**
     * A null view model is accepted; lookups then return null rather than throwing.
     */
    public ConfBaseModel(com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel a0) {
        confViewModel = a0;
    }

    // The live data of the screen's view model under the given live-data or command type.
    @SuppressWarnings("unchecked")
    private <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> liveDataOf(Object key) {
        // The cast is unchecked and takes the caller's type parameter on trust, so asking for the
        // wrong type shows up as a ClassCastException where the value is used, not here.
        return confViewModel == null ? null : (us.zoom.core.lifecycle.ZmMutableLiveData<T>) confViewModel.getLiveDataProvider().getLiveData(key);
    }
    // User commands are numbered apart from the conference's status and commands, so a user
    // command's live data is kept under a key of its own.
    public static Object userCmdKey(int type) {
        // For example type 5 gives the key "user_cmd_5", while getConfStatusLiveData(5) looks up
        // the boxed Integer 5, so the two are distinct keys.
        return "user_cmd_" + type;
    }
    /**
     * Leaves confViewModel null, so every live-data getter returns null until it is set.
     */
    public ConfBaseModel() {
    }
    public void refresh() {
    }
    public void onClickShareCamera() {
    }
    public void refreshPresentingStatus() {
    }
    public void onAudioStatusChanged() {
    }
    public void onSaveDialogClosed() {
    }
    public void showAudioSelection() {
    }
    public void setVideoMuted(boolean a0) {
    }
    public void onTalkingVideo(us.zoom.proguard.CmdMessage a0) {
    }
    public boolean onActiveVideoForDeck(us.zoom.proguard.CmdMessage a0) {
        return false;
    }
    public void onActiveVideo(us.zoom.proguard.CmdMessage a0) {
    }
    public void checkVideoAutoStart(android.os.Handler a0) {
    }
    public void updateShareFocus() {
    }
    public void startShareWebview(java.lang.String a0) {
    }
    public void resetShare() {
    }
    public void shareImage(android.net.Uri a0) {
    }
    public void sharePdf(java.lang.String a0) {
    }
    public void shareBookmarkUrl(java.lang.String a0) {
    }
    public void prepareScreenShare() {
    }
    public void onCoHostChanged(us.zoom.proguard.CmdMessage a0) {
    }
    public void onHostAskUnmute(us.zoom.proguard.CmdMessage a0) {
    }
    public void refreshShareState() {
    }
    /**
     * Tag, model name and log tag all default to empty strings.
     */
    public java.lang.String getTag() {
        return "";
    }
    /**
     * Answers false, as do the other boolean event hooks here, unless a subclass overrides it.
     */
    public <T> boolean handleUICommand(us.zoom.proguard.UICommand<T> a0, T a1) {
        return false;
    }
    public void release() {
    }
    public boolean onUsersStatusChanged(int a0, boolean a1, int a2, java.util.List<Long> a3) {
        return false;
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getUserCmdLiveData(int a0) {
        return liveDataOf(userCmdKey(a0));
    }
    /**
     * The number is boxed to Integer and used directly as the key, so getConfStatusLiveData,
     * getConfCmdLiveData and getConfStatusCmdLiveData with the same number return the same live
     * data.
     */
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getConfStatusLiveData(int a0) {
        return liveDataOf(a0);
    }
    public void onConfViewModeChanged(com.belrozo.videobox.conference.model.data.ZmConfViewMode a0) {
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getConfCmdLiveData(int a0) {
        return liveDataOf(a0);
    }
    public void onSaveInstanceState(android.os.Bundle a0) {
    }
    public void onRestoreInstanceState(android.os.Bundle a0) {
    }
    public boolean onUserStatusChanged(int a0, int a1, long a2, int a3) {
        return false;
    }
    public void muteVideoForShare(boolean a0) {
    }
    public java.lang.String getModelName() {
        return "";
    }
    public boolean onUserEvents(int a0, boolean a1, int a2, java.util.List<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> a3) {
        return false;
    }
    /**
     * Raw type: values read through it are unchecked.
     */
    public us.zoom.core.lifecycle.ZmMutableLiveData getConfStatusCmdLiveData(int a0) {
        return liveDataOf(a0);
    }
    public java.lang.String getLogTag() {
        return "";
    }
    /**
     * Fixes the value type to Boolean for a share key; getMutableLiveData and
     * getShareActivityLiveData with the same key reach the same live data under another type.
     */
    public us.zoom.core.lifecycle.ZmMutableLiveData<Boolean> getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType a0) {
        return liveDataOf(a0);
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getConfLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType a0) {
        return liveDataOf(a0);
    }
    /**
     * getUICmdLiveData and getCmdLiveData are the same lookup for a UI command type, as are
     * getConfDialogLiveData and getDialogLiveData for a dialog type.
     */
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getUICmdLiveData(com.belrozo.videobox.conference.model.message.ZmConfUICmdType a0) {
        return liveDataOf(a0);
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getLeaveLiveData(com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType a0) {
        return liveDataOf(a0);
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData<Boolean> getConfDialogLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType a0) {
        return liveDataOf(a0);
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getCmdLiveData(com.belrozo.videobox.conference.model.message.ZmConfUICmdType a0) {
        return liveDataOf(a0);
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getDialogLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType a0) {
        return liveDataOf(a0);
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getMutableLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType a0) {
        return liveDataOf(a0);
    }
    public void switchViewMode(com.belrozo.videobox.conference.model.data.ZmConfViewMode a0) {
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData<us.zoom.proguard.ActivityResultInfo> getShareActivityLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType a0) {
        return liveDataOf(a0);
    }
    /**
     * Takes any key, including the strings from userCmdKey, so it reaches every live data the
     * typed getters reach.
     */
    public us.zoom.core.lifecycle.ZmMutableLiveData getLiveData(java.lang.Object a0) {
        return liveDataOf(a0);
    }
    public void startMyVideo(boolean a0) {
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getMutableLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType a0) {
        return liveDataOf(a0);
    }
}
