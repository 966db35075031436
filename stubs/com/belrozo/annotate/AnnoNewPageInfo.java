// Stand-in for the native meeting engine type AnnoNewPageInfo: one whiteboard page (its id and status) or the
// "create page" entry of the pages list, kept in memory.
package com.belrozo.annotate;

public class AnnoNewPageInfo {
    private long pageId;
    private int wbPageStatus;
    private boolean createPage;
    private int bitmapVersion;

    public AnnoNewPageInfo(Long a0, Integer a1) {
        pageId = a0 == null ? 0L : a0;
        wbPageStatus = a1 == null ? 0 : a1;
    }
    public AnnoNewPageInfo(Long a0, int a1) {
        pageId = a0 == null ? 0L : a0;
        wbPageStatus = a1;
    }
    public AnnoNewPageInfo(boolean a0) {
        createPage = a0;
    }
    public AnnoNewPageInfo() {
    }
    public long getPageId() {
        return pageId;
    }
    public void setWbPageStatus(Integer a0) {
        if (a0 != null) {
            wbPageStatus = a0;
        }
    }
    public void setWbPageStatus(int a0) {
        wbPageStatus = a0;
    }
    // The page's snapshot changed; the pages list redraws its thumbnail.
    public void onBitmapChange() {
        bitmapVersion++;
    }
    public boolean isCreatePage() {
        return createPage;
    }
    public int getWbPageStatus() {
        return wbPageStatus;
    }
}
