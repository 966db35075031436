// Stand-in for the module's single-consumption live-data event (an obfuscated helper class).
package us.zoom.proguard;

public class LiveEvent<T> {
    private final T content;

    public LiveEvent(T content) {
        this.content = content;
    }
}
