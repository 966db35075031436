/*
 * Tree nodes, each with an optional render unit and ordered children; iterator() flattens a node
 * and all its descendants into a pre-order snapshot.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an immersive layout: it may carry a render unit and child nodes; iterator() walks
 * the node and all its descendants.
 */
public class CustomDataModel {
    @NonNull
    private final List<CustomDataModel> children = new ArrayList<>();
    @Nullable
    private ZmBaseRenderUnit renderUnit;

    public void addChild(@NonNull CustomDataModel child) {
        children.add(child);
    }

    @NonNull
    public List<CustomDataModel> getChildren() {
        // This is the live list, so changes made through it change this node's children.
        return children;
    }

    public void setRenderUnit(@Nullable ZmBaseRenderUnit renderUnit) {
        this.renderUnit = renderUnit;
    }

    @Nullable
    public ZmBaseRenderUnit getRenderUnit() {
        return renderUnit;
    }

    @NonNull
    public Iterator iterator() {
        // The list is filled once, here, so children added after this call are not seen by the
        // returned iterator.
        List<CustomDataModel> all = new ArrayList<>();
        collect(this, all);
        return new Iterator(all);
    }

    /**
     * Depth-first pre-order: a root with children A (holding A1) and B yields root, A, A1, B. The
     * tree must have no cycles, or the recursion never ends.
     */
    private static void collect(@NonNull CustomDataModel model, @NonNull List<CustomDataModel> out) {
        out.add(model);
        for (CustomDataModel child : model.children) {
            collect(child, out);
        }
    }

    public static class Iterator {
        @NonNull
        private final List<CustomDataModel> models;
        private int index;

        Iterator(@NonNull List<CustomDataModel> models) {
            this.models = models;
        }

        public boolean hasNext() {
            return index < models.size();
        }

        @Nullable
        public CustomDataModel next() {
            // Past the end this returns null instead of throwing.
            return hasNext() ? models.get(index++) : null;
        }
    }
}
