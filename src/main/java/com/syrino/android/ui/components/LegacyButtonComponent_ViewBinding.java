/*
 * Copies the grey_4 and white color resources into LegacyButtonComponent's mDisabledButtonColor
 * and mWhiteColor fields. The View constructor only passes on the view's Context, and unbind has
 * nothing to release because only int fields are set.
 */
package com.syrino.android.ui.components;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.syrino.android.R;

public class LegacyButtonComponent_ViewBinding implements Unbinder
{
    @UiThread
    @Deprecated
    public LegacyButtonComponent_ViewBinding(LegacyButtonComponent target, View source)
    {
        this(target, source.getContext());
    }

    @UiThread
    public LegacyButtonComponent_ViewBinding(LegacyButtonComponent target, Context context)
    {
        target.mDisabledButtonColor = ContextCompat.getColor(context, R.color.grey_4);
        target.mWhiteColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    @CallSuper
    public void unbind()
    {
    }
}
