// Stand-in for the native meeting engine type AnnoUIControllerMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoUIControllerMgr {
    private java.lang.String docName;
    // Renames the shared whiteboard document; the engine would sync the new name to everyone.
    public void renameDoc(java.lang.String name) {
        docName = name;
    }
    public java.lang.String getDocName() {
        return docName;
    }
    public com.belrozo.annotate.protos.AnnotationProtos.UserInfoAndPrivilege getCDCUser() {
        return null;
    }
    public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoWbPageInfo> getPageInfoList() {
        return new java.util.ArrayList<>();
    }
    public void getPageSnapshot(int a0) {
    }
    // The export last started: 0 a PDF, 1 the pages as PNG images; -1 before any.
    private int lastExport = -1;
    public void onExport(int a0) {
        lastExport = a0;
    }
    public int getLastExport() {
        return lastExport;
    }
    public void setUIControllerApi(long a0) {
    }
    public int getWbPageStatus(Long a0) {
        return 0;
    }
    public int getWbPageStatus(long a0) {
        return 0;
    }
    public void asyncRequestUserAvatar(int a0, java.lang.String a1, java.lang.String a2) {
    }
    public void copy() {
    }
    public void paste() {
    }
    public void duplicate() {
    }
    public void bringForward() {
    }
    public void bringToFront() {
    }
    public void sendBackward() {
    }
    public void sendToBack() {
    }
    public void delete() {
    }
    public void setAnnoTool(int a0) {
    }
    public void asyncRequestDASUserList(int a0) {
    }
    public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo> getDCSUserAll(boolean a0) {
        return new java.util.ArrayList<>();
    }
    public void makePermanent() {
    }
    public com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo getDCSUser(int a0) {
        return null;
    }
    public void asyncRequestSharing(int a0, java.util.List<String> a1, int a2) {
    }
    public void asyncRequestShareLink(int a0, int a1, int a2) {
    }
    public boolean onGetCloudSavingSetting() {
        return false;
    }
    public void setColor(int a0) {
    }
    public void setPenWidth(int a0) {
    }
    public void undo() {
    }
    public void redo() {
    }
    public void zoomOut() {
    }
    public void zoomIn() {
    }
    public void resetScale() {
    }
    public void setLineDash(int a0) {
    }
    public void setLineThickness(int a0) {
    }
    public void setMultiColor(int a0) {
    }
    public void setLineHeadStart(int a0) {
    }
    public void setLineHeadEnd(int a0) {
    }
    public void setScribbleThickness(int a0) {
    }
    public void setScribbleColor(int a0) {
    }
    public void setShapeTransparency(int a0) {
    }
    public void setShapeColor(int a0) {
    }
    public void group() {
    }
    public void unGroup() {
    }
    public void newPage() {
    }
    public void deletePage(long a0) {
    }
    public void switchPage(long a0) {
    }
    public void loadWbPage(long a0) {
    }
    public void asyncRequestChangingDASUserRole(int a0, java.util.ArrayList<String> a1, int a2) {
    }
    public void asyncRequestDASUserRemove(int a0, java.util.ArrayList<String> a1) {
    }
    public void asyncQueryUsers(java.lang.String a0) {
    }
    public int setDCSUserRoleAll(int a0) {
        return 0;
    }
}
