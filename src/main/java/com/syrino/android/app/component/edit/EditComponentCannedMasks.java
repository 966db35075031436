/*
 * Each mask is wrapped as an MNString so it can be handed straight to EditModel.setInputMask.
 */
package com.syrino.android.app.component.edit;

import com.syrino.android.app.models.strings.MNString;

/**
 * Input masks (input-mask library format) for common payment fields.
 */
public final class EditComponentCannedMasks
{
    /**
     * In that format, 0 is a required digit and 9 an optional one. This mask takes sixteen
     * required digits in groups of four, plus up to three more.
     */
    public static final MNString CREDIT_CARD_NUMBER = MNString.fromString("[0000] [0000] [0000] [0000] [999]");
    public static final MNString CREDIT_CARD_CVC = MNString.fromString("[0009]");
    public static final MNString DATE_MM_SLASH_YY = MNString.fromString("[00]{/}[00]");
    public static final MNString POSTAL_CODE = MNString.fromString("[___-------]");

    private EditComponentCannedMasks() { }
}
