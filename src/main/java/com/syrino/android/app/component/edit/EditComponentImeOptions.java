package com.syrino.android.app.component.edit;

import android.view.inputmethod.EditorInfo;

/**
 * The action key that the keyboard shows for an edit field.
 */
public enum EditComponentImeOptions
{
    ACTION_NONE(EditorInfo.IME_ACTION_NONE),
    ACTION_NEXT(EditorInfo.IME_ACTION_NEXT),
    ACTION_DONE(EditorInfo.IME_ACTION_DONE),
    ACTION_SEARCH(EditorInfo.IME_ACTION_SEARCH),
    ACTION_SEND(EditorInfo.IME_ACTION_SEND);

    public final int value;

    EditComponentImeOptions(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
