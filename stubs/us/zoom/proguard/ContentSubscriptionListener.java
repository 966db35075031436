// Stand-in for the native meeting engine type ContentSubscriptionListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContentSubscriptionListener {
    public void updateContentSubscription() {
    }
    public void updateSubscriptionOrSwitchScene() {
    }
}
