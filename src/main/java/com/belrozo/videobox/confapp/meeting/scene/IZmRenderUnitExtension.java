/*
 * Extension layers attached to a render unit: each receives the host's render operations, its size
 * and position changes, and start, update and stop checks, adds accessibility text, and reports
 * its own layer index and size. The nested Comparator orders extensions by layer index.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.RenderOperation;

public interface IZmRenderUnitExtension extends IZmRenderUnitMessageConsumer {

    void doRenderOperations(@NonNull List<RenderOperation> operations);

    int getLayerIndex();

    void setHostUnit(@NonNull IZmRenderUnit hostUnit);

    void onHostUnitSizeChanged(int renderWidth, int renderHeight, int oldUnitWidth, int oldUnitHeight);

    void onHostUnitPositionChanged(int left, int top, int right, int bottom);

    void checkUpdateExtension();

    void checkStartExtension();

    void checkStopExtension();

    void appendAccText(@NonNull StringBuilder stringBuilder);

    int getExtensionWidth();

    int getExtensionHeight();

    /**
     * Sorts ascending by layer index: indexes 1 and 3 give -2, so layer 1 sorts first; a null on
     * either side counts as equal.
     */
    class Comparator implements java.util.Comparator<IZmRenderUnitExtension> {

        @Override
        public int compare(IZmRenderUnitExtension layer1, IZmRenderUnitExtension layer2) {
            if (layer1 == null || layer2 == null) return 0;
            if (layer1 == layer2) return 0;
            return layer1.getLayerIndex() - layer2.getLayerIndex();
        }
    }
}
