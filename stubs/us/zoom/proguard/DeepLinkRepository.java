// Stand-in for the native meeting engine type DeepLinkRepository: plain Java, state kept in memory.
package us.zoom.proguard;

public class DeepLinkRepository {
}
