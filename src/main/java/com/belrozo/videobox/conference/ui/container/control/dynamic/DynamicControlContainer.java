/*
 * Base for the panels that DynamicContainer creates and stacks; each keeps the
 * DynamicContainerHost it was built with in the final public host field.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;

import us.zoom.proguard.DynamicContainerHost;

public abstract class DynamicControlContainer extends BaseMeetingContainer {
    @NonNull
    public final DynamicContainerHost host;

    public DynamicControlContainer(@NonNull DynamicContainerHost host) {
        this.host = host;
    }
}
