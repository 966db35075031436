/*
 * Builds the large container layout through view binding, moves the container down by
 * getMarginTop, binds the ButterKnife fields and only then calls setupDialog. Subclasses change
 * the offset by overriding getMarginTop.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.databinding.ContainerLargeDialogBinding;
import com.syrino.android.ui.utils.ViewHelper;

public abstract class LargeContainerDialog extends BaseContainerDialog
{
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        ContainerLargeDialogBinding binding = ContainerLargeDialogBinding.inflate(inflater);
        ViewHelper.alterMargins(binding.container, null, null, getMarginTop(), null);
        mUnbinder = ButterKnife.bind(this, binding.getRoot());
        // Must come after the ButterKnife bind, because setupDialog hides and animates mLayout.
        setupDialog();
        return binding.getRoot();
    }

    @Dimension
    public int getMarginTop()
    {
        return resolveDimen(R.dimen.pixel_20dp);
    }
}
