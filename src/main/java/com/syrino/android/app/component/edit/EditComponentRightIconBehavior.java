package com.syrino.android.app.component.edit;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.syrino.android.R;

/**
 * What the icon at the right end of an edit field does: clear the text, or show or hide a password.
 */
public enum EditComponentRightIconBehavior
{
    NONE(null),
    CLEAR_INPUT(R.drawable.close_circle_fill_16),
    SHOW_PASSWORD(R.drawable.eye_open),
    HIDE_PASSWORD(R.drawable.eye_open);

    @Nullable @DrawableRes
    public final Integer iconResId;

    EditComponentRightIconBehavior(@Nullable Integer iconResId)
    {
        this.iconResId = iconResId;
    }

    @Nullable
    public Integer getIconResId()
    {
        return iconResId;
    }
}
