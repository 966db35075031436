// Stand-in for the native meeting engine type PollingEventHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface PollingEventHandler {
    void onPollingCountChanged(int a0);
    default void onPollingStatusUpdated(us.zoom.module.data.model.PollingStatus a0) {
    }
    default void onPollingStatusChanged(us.zoom.module.data.model.PollingStatus a0) {
    }
}
