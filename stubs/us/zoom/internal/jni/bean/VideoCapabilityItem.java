// Stand-in for the native meeting engine type VideoCapabilityItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.jni.bean;

public class VideoCapabilityItem {
    public java.lang.Object width;
    public java.lang.Object height;
    public java.lang.Object frame;
}
