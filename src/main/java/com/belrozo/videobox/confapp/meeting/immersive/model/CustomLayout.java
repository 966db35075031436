/*
 * Holds templates in a list that starts empty; the getter hands out that live list, so callers
 * change it directly.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The immersive templates offered in the meeting.
 */
public class CustomLayout {
    @NonNull
    private final ArrayList<CustomTemplate> templates = new ArrayList<>();

    @NonNull
    public ArrayList<CustomTemplate> getTemplates() {
        return templates;
    }
}
