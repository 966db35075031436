/*
 * Holds a title, a name and a selected flag for one entry. All three are public and mutable, and
 * the constructor takes them in that order.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class LabeledItem {
    public String title;
    public String name;
    public boolean selected;

    public LabeledItem(String title, String name,boolean selected) {
        this.title = title;
        this.name = name;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setName(String title) {
        this.name = title;
    }

    public void setSelected(boolean cam) {
        this.selected = cam;
    }

    public boolean isSelected() {
        return selected;
    }
}
