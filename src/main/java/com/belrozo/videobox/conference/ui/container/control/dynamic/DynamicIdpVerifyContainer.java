package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class DynamicIdpVerifyContainer {
    public DynamicIdpVerifyContainer(com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicContainer a0) {
    }
    public DynamicIdpVerifyContainer() {
    }
}
