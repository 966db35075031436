// Stand-in for the native meeting engine type TranscriptionRequest: plain Java, state kept in memory.
package us.zoom.proguard;

public class TranscriptionRequest {
}
