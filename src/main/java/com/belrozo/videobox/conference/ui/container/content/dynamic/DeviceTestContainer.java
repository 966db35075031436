/*
 * Binds the device-test-mode dynamic view: after the base setup in initViews it keeps the
 * txtDeviceTestMode text view, reports a fixed container tag and does nothing on release.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.DynamicViewHost;
import us.zoom.videomeetings.R;

/**
 * Responsible for setup Device Testing Mode dynamic view
 */
public class DeviceTestContainer extends DynamicViewContainer {
    @Nullable
    private TextView testModeText;

    public DeviceTestContainer(@NonNull DynamicViewHost helper) {
        super(helper);
    }

    @Override
    public void initViews(@NonNull ViewGroup rootView) {
        super.initViews(rootView);
        // Stays null if the inflated layout has no view with this id, which the Nullable field
        // allows.
        testModeText = rootView.findViewById(R.id.txtDeviceTestMode);
    }

    @Override
    public void onRelease() {

    }

    @Override
    @NonNull
    public String getContainerTag() {
        return "ZmDynamicDeviceTestContainer";
    }
}
