/*
 * Public-field holder for a scribble: a bounding rectangle of four floats, a 32-bit colour and a
 * thickness.
 */
package com.belrozo.annotate.event;

public class ScribbleEvent {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int color32;
    public int thickness;
    public ScribbleEvent(float a0, float a1, float a2, float a3, int a4, int a5) {
    }
    public ScribbleEvent() {
    }
}
