/*
 * Holds one method that takes a thread, an object and a string, and whose body does nothing with
 * them.
 */
package us.zoom.androidlib.services;

public class ExceptionDump {
    public void dumpException(Thread a0, java.lang.Object a1, java.lang.String a2) {
    }
}
