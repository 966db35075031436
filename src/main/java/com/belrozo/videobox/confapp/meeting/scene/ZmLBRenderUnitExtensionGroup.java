package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

/**
 * The label and the name tag of a unit, laid out together at the unit's bottom: the group is as
 * wide as the wider child and as tall as both stacked.
 */
public class ZmLBRenderUnitExtensionGroup extends ZmBaseRenderUnitExtensionGroup {
    private static final int LAYER_LABEL_GROUP = 1;
    @NonNull
    private final ZmLabelRenderUnitExtension mLabel;
    @NonNull
    private final ZmNameTagRenderUnitExtension mNameTag;

    public ZmLBRenderUnitExtensionGroup(@NonNull ZmLabelRenderUnitExtension label, @NonNull ZmNameTagRenderUnitExtension nameTag) {
        mLabel = label;
        mNameTag = nameTag;
        addChild(label);
        addChild(nameTag);
    }

    @Override
    public int getLayerIndex() {
        return LAYER_LABEL_GROUP;
    }

    @Override
    public int getExtensionWidth() {
        return Math.max(mLabel.getExtensionWidth(), mNameTag.getExtensionWidth());
    }

    @Override
    public int getExtensionHeight() {
        return mLabel.getExtensionHeight() + mNameTag.getExtensionHeight();
    }

    @Override
    public void onWatermarkStatusChanged() {
        mLabel.onWatermarkStatusChanged();
        mNameTag.onWatermarkStatusChanged();
    }
}
