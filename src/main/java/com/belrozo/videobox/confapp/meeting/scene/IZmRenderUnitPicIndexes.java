package com.belrozo.videobox.confapp.meeting.scene;

/**
 * Indexes of the images drawn on a render unit.
 */
public interface IZmRenderUnitPicIndexes {

    /**
     * The index of avatar
     */
    int INDEX_AVATAR = 1;

    /**
     * The index of watermark
     */
    int INDEX_WATERMARK = 2;

    /**
     * The index of border
     */
    int INDEX_BORDER = 3;

    /**
     * The index of label
     */
    int INDEX_LABEL = 4;

    /**
     * The index of name tag
     */
    int INDEX_NAME_TAG = 5;

    /**
     * The index of audio connecting animation
     */
    int INDEX_AUDIO_CONNECTING_ANIM = 6;

    /**
     * The index of emoji
     */
    int INDEX_EMOJI = 7;
}
