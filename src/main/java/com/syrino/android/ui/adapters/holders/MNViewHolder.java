package com.syrino.android.ui.adapters.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A view holder whose @BindView fields are bound to its item view on construction.
 */
public class MNViewHolder extends RecyclerView.ViewHolder
{
    public MNViewHolder(@NonNull View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
