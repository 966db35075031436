package com.belrozo.videobox.conference.ui.container;

public class ContainerManagerBase {
    public android.util.SparseIntArray layoutViewIds = new android.util.SparseIntArray();
    public android.util.SparseArray<BaseMeetingContainer> containers = new android.util.SparseArray<>();
    public android.util.SparseIntArray layoutIdToViewId = new android.util.SparseIntArray();
    public android.util.SparseArray<com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer> dynamicContainers = new android.util.SparseArray<>();
    public android.view.View createView(android.content.Context a0, int a1) {
        return null;
    }
    public void endBindData() {
    }
    public void registerLayouts() {
    }
    public java.lang.String getTag() {
        return "";
    }
    public android.view.ViewGroup getContainerView() {
        return null;
    }
    public java.lang.String getContainerTag() {
        return "";
    }
    public void release() {
    }
    public com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer createDynamicContainer(int a0) {
        return null;
    }
    public void registerLayoutIds() {
    }
    public void relayoutDynamicViews() {
    }
    public android.view.ViewGroup getRootViewGroup() {
        return null;
    }
    public java.lang.String getLogTag() {
        return "";
    }
    public java.lang.String getFactoryName() {
        return "";
    }
    public android.view.ViewGroup createView(int a0) {
        return null;
    }
    public android.view.ViewGroup getDefaultView() {
        return null;
    }
    public android.view.View addLayout(android.content.Context a0, int a1) {
        return null;
    }
    public void removeLayout(int a0) {
    }
}
