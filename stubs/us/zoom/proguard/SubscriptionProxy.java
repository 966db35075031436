// Stand-in for the native meeting engine type SubscriptionProxy: plain Java, state kept in memory.
package us.zoom.proguard;

public class SubscriptionProxy<T0> {
}
