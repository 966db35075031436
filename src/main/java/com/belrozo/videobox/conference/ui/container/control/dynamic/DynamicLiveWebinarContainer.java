package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class DynamicLiveWebinarContainer {
    public DynamicLiveWebinarContainer(com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicContainer a0) {
    }
    public DynamicLiveWebinarContainer() {
    }
}
