// Stand-in for the native meeting engine type ContentSubscriptionListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ContentSubscriptionListener {
    public void updateContentSubscription() {
    }
    public void updateSubscriptionOrSwitchScene() {
    }
}
