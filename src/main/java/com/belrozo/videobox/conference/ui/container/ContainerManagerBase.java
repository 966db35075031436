/*
 * Builds the meeting's panels on demand and tracks them by layout id in two SparseArrays, with
 * getContainer checking containers before dynamicContainers. addLayout registers the id map once,
 * inflates a panel into the parent that createView(int) returns, wraps it in the container from
 * createDynamicContainer and relays out. showLayout, hideLayout, removeLayout and
 * removeDynamicView then act through the container's rootView, and release detaches and uninits
 * every panel. createView(int), createDynamicContainer and getDefaultView return null here and
 * registerLayoutIds does nothing, so without overrides addLayout returns null and stores nothing.
 */
package com.belrozo.videobox.conference.ui.container;

// Creates the meeting's dynamic panels by layout id and keeps one container per layout; the panels reach it as
// their host.
public class ContainerManagerBase implements us.zoom.proguard.DynamicViewHost, us.zoom.proguard.ContainerHost,
        us.zoom.proguard.IMainBizControlHost {
    public android.util.SparseIntArray layoutViewIds = new android.util.SparseIntArray();
    /**
     * An entry here shadows a dynamic panel with the same layout id, because getContainer reads
     * this map first.
     */
    public android.util.SparseArray<BaseMeetingContainer> containers = new android.util.SparseArray<>();
    /**
     * Maps a layout id to the view id its panel is found or tagged by. A missing key reads as 0,
     * which makes inflateDynamicView skip the lookup.
     */
    public android.util.SparseIntArray layoutIdToViewId = new android.util.SparseIntArray();
    /**
     * Panels that addLayout builds, one per layout id. addLayout's reuse check and removeLayout
     * act only on this map.
     */
    public android.util.SparseArray<com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer> dynamicContainers = new android.util.SparseArray<>();
    /**
     * showLayout builds panels through this overload, so they are registered in dynamicContainers
     * on the way.
     */
    public android.view.View createView(android.content.Context a0, int a1) {
        return addLayout(a0, a1);
    }
    public void endBindData() {
    }
    public void registerLayouts() {
    }
    public java.lang.String getTag() {
        return "";
    }
    public android.view.ViewGroup getContainerView() {
        return getRootViewGroup();
    }
    public java.lang.String getContainerTag() {
        return "";
    }
    // Takes every panel down.
    public void release() {
        // Each panel's view leaves its parent and its container is uninit before both maps are
        // emptied. After that, getContainer returns null for every id.
        for (int i = 0; i < dynamicContainers.size(); i++) {
            detachPanel(dynamicContainers.valueAt(i));
        }
        for (int i = 0; i < containers.size(); i++) {
            detachPanel(containers.valueAt(i));
        }
        dynamicContainers.clear();
        containers.clear();
    }
    public com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer createDynamicContainer(int a0) {
        return null;
    }
    public void registerLayoutIds() {
    }
    public void relayoutDynamicViews() {
    }
    public android.view.ViewGroup getRootViewGroup() {
        return getDefaultView();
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
    // Inflates the panel of the layout into the parent that createView(layoutId) names, once, and lays
    // the panels out again.
    public android.view.View addLayout(android.content.Context a0, int a1) {
        // An empty map counts as not yet registered; if registerLayoutIds adds nothing, it runs
        // again on the next call.
        if (layoutIdToViewId.size() == 0) {
            registerLayoutIds();
        }
        // A layout that is already built returns its existing view without inflating again, so
        // repeated calls for one id give the same view.
        BaseMeetingContainer existing = dynamicContainers.get(a1);
        if (existing != null) {
            return existing.rootView;
        }
        // The layout id also serves as the layout resource to inflate. For example, with L mapped
        // to view id V, a V already inside createView(L)'s tree is reused; otherwise L is
        // inflated, tagged V if it has no id, and added there.
        android.view.ViewGroup view = BaseMeetingContainer.inflateDynamicView(a0, createView(a1), layoutIdToViewId.get(a1), a1);
        com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer container = createDynamicContainer(a1);
        // Without a view or a container nothing is stored, but an inflated view stays in its
        // parent. With a non-zero view id, the next call then finds that view there instead of
        // inflating again.
        if (view == null || container == null) {
            return view;
        }
        // Bound to its view before it is stored, and the panels are laid out again only after the
        // new one is registered.
        container.init(view);
        dynamicContainers.put(a1, container);
        relayoutDynamicViews();
        return view;
    }
    /**
     * Only dynamic panels are removed here; an id found only in containers is left in place.
     */
    public void removeLayout(int a0) {
        com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer container = dynamicContainers.get(a0);
        if (container == null) {
            return;
        }
        detachPanel(container);
        dynamicContainers.remove(a0);
        relayoutDynamicViews();
    }
    /**
     * A panel with no view, or whose view has no parent, is only uninit.
     */
    private static void detachPanel(BaseMeetingContainer container) {
        if (container.rootView != null && container.rootView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) container.rootView.getParent()).removeView(container.rootView);
        }
        container.uninit();
    }

    @Override
    public BaseMeetingContainer getContainer(int layoutId) {
        // Null when neither map holds the id.
        BaseMeetingContainer container = containers.get(layoutId);
        return container != null ? container : dynamicContainers.get(layoutId);
    }

    // Adds the panel to the root view on first use, then only makes it visible again.
    @Override
    public void showLayout(int layoutId) {
        BaseMeetingContainer container = getContainer(layoutId);
        // A dynamic panel whose view is null falls through, but addLayout returns that null view
        // again, so nothing is added.
        if (container != null && container.rootView != null) {
            container.rootView.setVisibility(android.view.View.VISIBLE);
            return;
        }
        // getRootViewGroup resolves through getDefaultView, which returns null here, so showLayout
        // stops unless that method is overridden.
        android.view.ViewGroup root = getRootViewGroup();
        if (root == null) {
            return;
        }
        android.view.View view = createView(root.getContext(), layoutId);
        // addLayout already adds the view to the parent that createView(int) names, and adding a
        // view that has a parent throws. So the root only adopts a view that is still without one.
        if (view != null && view.getParent() == null) {
            root.addView(view);
        }
    }

    @Override
    public void hideLayout(int layoutId) {
        // GONE frees the panel's space in the layout, while the container and its view stay
        // registered for showLayout.
        BaseMeetingContainer container = getContainer(layoutId);
        if (container != null && container.rootView != null) {
            container.rootView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void removeDynamicView(int layoutId) {
        // Unlike removeLayout, this drops the id from both maps and does not lay out the remaining
        // panels again.
        BaseMeetingContainer container = getContainer(layoutId);
        if (container == null) {
            return;
        }
        detachPanel(container);
        containers.remove(layoutId);
        dynamicContainers.remove(layoutId);
    }

    // The parent view of a panel's layout and the container made for it; the managers decide.
    public android.view.ViewGroup inflateLayout(int layoutId) {
        return getRootViewGroup();
    }

    public BaseMeetingContainer createContainer(int layoutId) {
        return createDynamicContainer(layoutId);
    }
}
