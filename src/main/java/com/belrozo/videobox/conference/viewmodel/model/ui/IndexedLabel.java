/*
 * Pairs an index and a label with a visibility flag and a total that are fixed at construction. It
 * also holds a request type and a share path that callers set separately. Only visible and total
 * are final; the rest are mutable and start at 0 or null.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class IndexedLabel {
    public final boolean visible;
    public final int total;
    /**
     * Starts at 0; nothing here keeps it below total.
     */
    public int index;
    public String label;

    public IndexedLabel(boolean visible, int total) {
        this.visible = visible;
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }
    private int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    private String sharePath;

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }
}
