package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.BOObject;

/**
 * One breakout room in the room picker, and whether it is the chosen one.
 */
public class BORoomItem {
    @Nullable
    private BOObject boObject;
    private boolean select;

    public void setBoObject(@Nullable BOObject boObject) {
        this.boObject = boObject;
    }

    @Nullable
    public BOObject getBoObject() {
        return boObject;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
