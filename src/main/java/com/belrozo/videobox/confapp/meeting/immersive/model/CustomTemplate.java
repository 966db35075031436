/*
 * Pairs a template id with its canvas, both fixed at construction; the no-argument constructor
 * gives an empty id and a new canvas with no children and no render unit.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

/**
 * An immersive view template: its id and its canvas.
 */
public class CustomTemplate {
    @NonNull
    private final String id;
    @NonNull
    private final CustomCanvas canvas;

    public CustomTemplate(@NonNull String id, @NonNull CustomCanvas canvas) {
        this.id = id;
        this.canvas = canvas;
    }

    public CustomTemplate() {
        this("", new CustomCanvas());
    }

    @NonNull
    public CustomCanvas getCanvas() {
        return canvas;
    }

    @NonNull
    public String getId() {
        return id;
    }
}
