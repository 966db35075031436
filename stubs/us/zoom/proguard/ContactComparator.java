// Stand-in for the native meeting engine type ContactComparator: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContactComparator {
    public ContactComparator(Locale a0) {
    }
    public ContactComparator() {
    }
}
