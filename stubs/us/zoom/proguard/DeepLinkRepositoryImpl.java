// Stand-in for the native meeting engine type DeepLinkRepositoryImpl: plain Java, state kept in memory.
package us.zoom.proguard;

public class DeepLinkRepositoryImpl {
}
