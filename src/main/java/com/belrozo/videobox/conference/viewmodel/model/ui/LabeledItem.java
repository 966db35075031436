package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * A title, a name and a selection state. All are mutable, and any of them may be null or changed
 * after construction.
 */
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
        return name;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public void setName(String title) {
        this.title = title;
    }

    public void setSelected(boolean cam) {
        this.selected = cam;
    }

    public boolean isSelected() {
        return selected;
    }
}
