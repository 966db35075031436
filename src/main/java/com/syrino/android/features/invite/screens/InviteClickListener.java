/*
 * A debounced click listener that passes each accepted click to the fragment's invite, which
 * shares the current referral link.
 */
package com.syrino.android.features.invite.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InviteClickListener extends DebouncingOnClickListener {
        public final AmbassadorFragment fragment;

        public InviteClickListener(AmbassadorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            fragment.invite();
        }
    }
