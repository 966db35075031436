// Stand-in for the native meeting engine type AnnoUIControllerMgr: plain Java, state kept in memory.
package com.belrozo.annotate;

public class AnnoUIControllerMgr {
    public com.belrozo.annotate.protos.AnnotationProtos.UserInfoAndPrivilege getCDCUser() {
        return null;
    }
    public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoWbPageInfo> getPageInfoList() {
        return new java.util.ArrayList<>();
    }
    public void getPageSnapshot(int a0) {
    }
    public void onExport(int a0) {
    }
    public void setUIControllerApi(long a0) {
    }
    public int getWbPageStatus(Long a0) {
        return 0;
    }
    public int getWbPageStatus(long a0) {
        return 0;
    }
}
