package us.zoom.androidlib.services;

public class ExceptionDump {
    public void dumpException(Thread a0, BadTokenException a1, java.lang.String a2) {
    }
}
