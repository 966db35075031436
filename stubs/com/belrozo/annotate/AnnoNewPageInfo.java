// Stand-in for the native meeting engine type AnnoNewPageInfo: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoNewPageInfo {
    public AnnoNewPageInfo(Long a0, Integer a1) {
    }
    public AnnoNewPageInfo(Long a0, int a1) {
    }
    public AnnoNewPageInfo(boolean a0) {
    }
    public AnnoNewPageInfo() {
    }
    public long getPageId() {
        return 0;
    }
    public void setWbPageStatus(Integer a0) {
    }
    public void setWbPageStatus(int a0) {
    }
    public void onBitmapChange() {
    }
    public boolean isCreatePage() {
        return false;
    }
    public int getWbPageStatus() {
        return 0;
    }
}
