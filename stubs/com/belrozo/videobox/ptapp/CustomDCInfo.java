// Stand-in for the engine's CustomDCInfo: a data-center region (id and name) a meeting may be allowed or denied in.
package com.belrozo.videobox.ptapp;

public class CustomDCInfo {
    private final java.lang.String id;
    private final java.lang.String name;
    private boolean select;

    public CustomDCInfo(java.lang.String id, java.lang.String name) {
        this.id = id;
        this.name = name;
    }
    public CustomDCInfo setSelect(boolean select) {
        this.select = select;
        return this;
    }
    public boolean isSelect() {
        return select;
    }
    public java.lang.String getId() {
        return id;
    }
    public java.lang.String getName() {
        return name;
    }
}
