/*
 * A file record whose getters return fixed defaults (empty strings, 0, false or a new empty list)
 * and whose setters store nothing, so values passed to setPending, setRatio and the others are
 * never read back.
 */
package com.belrozo.videobox.view.mm;

public class MMZoomFile {
    public int getFileStorageSource() {
        return 0;
    }
    public java.lang.String getFileName() {
        return "";
    }
    public int getFileType() {
        return 0;
    }
    public java.lang.String getOwnerJid() {
        return "";
    }
    public java.lang.String getWebID() {
        return "";
    }
    /**
     * Ignores both arguments and returns null, so every caller must check the result before using
     * it.
     */
    public static com.belrozo.videobox.view.mm.MMZoomFile initWithZoomFile(com.belrozo.videobox.ptapp.mm.ZoomFile a0, com.belrozo.videobox.ptapp.mm.MMFileContentMgr a1) {
        return null;
    }
    public boolean isDeletePending() {
        return false;
    }
    public java.lang.String getOwnerName() {
        return "";
    }
    public long getLastedShareTime(java.lang.String a0) {
        return 0;
    }
    public void setPending(boolean a0) {
    }
    public void setRatio(int a0) {
    }
    public void setReqId(java.lang.String a0) {
    }
    public void setCompleteSize(int a0) {
    }
    public void setBitPerSecond(int a0) {
    }
    public java.lang.String getPicturePreviewPath() {
        return "";
    }
    public boolean isPlayableVideo() {
        return false;
    }
    public java.lang.String getAttachmentPreviewPath() {
        return "";
    }
    /**
     * Builds a new ArrayList on each call, so a caller may add to it without affecting another
     * caller's list.
     */
    public java.util.List<com.belrozo.videobox.view.mm.MMZoomShareAction> getShareAction() {
        return new java.util.ArrayList<>();
    }
    public java.lang.String getLocalPath() {
        return "";
    }
    public boolean isWhiteboard() {
        return false;
    }
    public void setShowAllShareActions(boolean a0) {
    }
}
