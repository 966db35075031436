// Stand-in for the native meeting engine type VideoCapabilityItem: plain Java, state kept in memory.
package us.zoom.internal.jni.bean;

public class VideoCapabilityItem {
    public java.lang.Object width;
    public java.lang.Object height;
    public java.lang.Object frame;
}
