/*
 * Inflates the small container layout, binds its views into mUnbinder so that isViewAvailable
 * reports true, then calls setupDialog before returning the view.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.syrino.android.R;

public abstract class SmallContainerDialog extends BaseContainerDialog
{
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.container_small_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Runs after binding, so setupDialog can use the bound views.
        setupDialog();
        return view;
    }
}
