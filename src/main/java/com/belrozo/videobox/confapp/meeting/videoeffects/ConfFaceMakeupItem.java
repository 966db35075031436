package com.belrozo.videobox.confapp.meeting.videoeffects;

/**
 * An entry of the video filter / face makeup list: its category, type and index in the engine's
 * list, name, thumbnail and data.
 */
public class ConfFaceMakeupItem extends ZmAbsVideoEffectItem {
    private boolean title;
    private int category;
    private String name = "";
    private String thumbnail;
    private int type;
    private int index;
    private String data = "";

    public ConfFaceMakeupItem() {
    }
    public ConfFaceMakeupItem(int category, int type, int index, String name) {
        this.category = category;
        this.type = type;
        this.index = index;
        setName(name);
    }

    public boolean isTitle() {
        return title;
    }
    public int getCategory() {
        return category;
    }
    public java.lang.String getName() {
        return name;
    }
    public void setName(java.lang.String name) {
        this.name = name == null ? "" : name;
    }
    public java.lang.String getThumbnail() {
        return thumbnail;
    }
    public int getType() {
        return type;
    }
    public int getIndex() {
        return index;
    }
    public java.lang.String getData() {
        return data;
    }
    public void setData(java.lang.Object a0) {
        data = a0 == null ? "" : a0.toString();
    }
}
