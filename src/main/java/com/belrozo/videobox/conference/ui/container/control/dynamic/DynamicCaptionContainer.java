/*
 * Dynamic panel that DynamicContainer creates for the caption layout; it adds no views or behavior
 * beyond its base class, and release frees nothing.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import us.zoom.proguard.DynamicContainerHost;

public class DynamicCaptionContainer extends DynamicControlContainer {
    public DynamicCaptionContainer(@NonNull DynamicContainerHost host) {
        super(host);
    }

    @Override
    public void initViews(@NonNull ViewGroup viewGroup) {
        super.initViews(viewGroup);
    }

    @Override
    public void release() {

    }

    @NonNull
    @Override
    public String getTag() {
        return "ZmDynamicCaptionContainer";
    }
}
