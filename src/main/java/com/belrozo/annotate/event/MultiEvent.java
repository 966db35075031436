/*
 * Public-field holder for a multi-selection: a bounding rectangle, a 32-bit colour, group and
 * multi-colour flags, and alignment and distribution settings.
 */
package com.belrozo.annotate.event;

public class MultiEvent {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int color32;
    public boolean isGroup;
    public boolean isMultiColor;
    public int multiAlignment;
    public int multiDistribute;
    public MultiEvent(float a0, float a1, float a2, float a3, int a4, boolean a5, boolean a6, int a7, int a8) {
    }
    public MultiEvent() {
    }
}
