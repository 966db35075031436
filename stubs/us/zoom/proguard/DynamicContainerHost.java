// Stand-in for the meeting engine's dynamic-panel host: shows, hides and removes a meeting panel by its layout.
package us.zoom.proguard;

public interface DynamicContainerHost {
    void showLayout(int layoutId);

    void hideLayout(int layoutId);

    void removeDynamicView(int layoutId);

    com.belrozo.videobox.conference.ui.container.BaseMeetingContainer getContainer(int layoutId);
}
