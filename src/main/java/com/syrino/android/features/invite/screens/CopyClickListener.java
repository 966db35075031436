/*
 * A debounced click listener that passes each accepted click to the fragment's copyToClipboard,
 * which copies the current referral link.
 */
package com.syrino.android.features.invite.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CopyClickListener extends DebouncingOnClickListener {
        public final AmbassadorFragment fragment;

        public CopyClickListener(AmbassadorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            fragment.copyToClipboard();
        }
    }
